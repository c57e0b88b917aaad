/*
 * Discover menu that lays out its entries, registers itself as the click listener on each id in
 * ENTRIES, and turns the clicked id into the matching navigation call on IFoundWidgetView.
 */
package com.app.foundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.core.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * The discover menu: each entry opens its feature through the view.
 */
public class FoundWidget extends BaseWidget implements View.OnClickListener {
    /**
     * Every id here must exist in widget_found, since the result of findViewById is used without a
     * null check.
     */
    private static final int[] ENTRIES = {R.id.tv_found_shake, R.id.tv_found_bottle, R.id.tv_found_online,
            R.id.tv_found_lawd, R.id.tv_found_gift, R.id.tv_found_charm, R.id.tv_found_wealth, R.id.tv_found_redman};
    private IFoundWidgetView iview;

    public FoundWidget(Context context) {
        super(context);
    }

    public FoundWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoundWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        // The screen must implement IFoundWidgetView, or this cast throws.
        iview = (IFoundWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_found);
    }

    @Override
    protected void addViewAction() {
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Any id not matched earlier falls to toRedMan, so a new entry added to ENTRIES without
        // its own branch would open that screen.
        int id = v.getId();
        if (id == R.id.tv_found_shake) iview.toShake();
        else if (id == R.id.tv_found_bottle) iview.toBottle();
        else if (id == R.id.tv_found_online) iview.toOnline();
        else if (id == R.id.tv_found_lawd) iview.toLAWD();
        else if (id == R.id.tv_found_gift) iview.toMyGift();
        else if (id == R.id.tv_found_charm) iview.toCharm();
        else if (id == R.id.tv_found_wealth) iview.toWealth();
        else iview.toRedMan();
    }
}
