/*
 * Narrows the base widget so every new-generation widget must supply a BasePresenter2, and adds a
 * shortcut for wiring click listeners by view id.
 */
package com.app.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.presenter.BasePresenter2;
import com.app.widget.CoreWidget;

/**
 * The new generation's widget.
 */
public abstract class BaseWidget extends CoreWidget {

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public abstract BasePresenter2 getPresenter();

    protected void setViewOnClick(int viewId, View.OnClickListener listener) {
        // The view with this id must exist; no null check is made before the listener is set.
        findViewById(viewId).setOnClickListener(listener);
    }
}
