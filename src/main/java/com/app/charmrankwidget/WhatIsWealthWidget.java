/*
 * Shows one fixed text that explains the wealth value. The view is built in code rather than from
 * a layout, and the widget has no presenter and makes no request.
 */
package com.app.charmrankwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/** Explains the wealth value; it needs no view. */
public class WhatIsWealthWidget extends BaseWidget {

    public WhatIsWealthWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateContent() {
        TextView text = new TextView(getContext());
        // Gives 40 pixels of padding on every side, since setPadding takes raw pixels.
        text.setPadding(40, 40, 40, 40);
        text.setText(R.string.wealth_about);
        addView(text);
    }
}
