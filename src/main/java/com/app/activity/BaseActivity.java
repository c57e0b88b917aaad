/*
 * Adds a one-time widget and presenter setup to CoreActivity's creation sequence, plus two flags
 * for the ad banner and statistics. createWidget is called from both onCreateContent and
 * onContentCreated, and widgetCreated guards it. A subclass that sets its layout and then calls
 * super gets its widget built at that point. One that does not still gets it in the next step.
 */
package com.app.activity;

import android.os.Bundle;

import com.app.presenter.Presenter;
import com.app.widget.CoreWidget;

/**
 * The new generation's screen: the subclass sets its layout, then super.onCreateContent creates
 * the widget (onCreateWidget) and the presenter (getPresenter).
 */
public class BaseActivity extends CoreActivity {
    /**
     * Set by the first createWidget call so the second hook does nothing and the widget is
     * registered only once.
     */
    private boolean widgetCreated;
    private boolean showAd = true;
    private boolean needStatistical = true;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        createWidget();
    }

    @Override
    protected void onContentCreated() {
        createWidget();
    }

    private void createWidget() {
        if (widgetCreated) return;
        widgetCreated = true;
        // registerWidget ignores null, so the default onCreateWidget registers nothing.
        registerWidget(onCreateWidget());
        // Called for its effect only; the returned presenter is not kept here.
        getPresenter();
    }

    protected CoreWidget onCreateWidget() {
        return null;
    }

    protected Presenter getPresenter() {
        return null;
    }

    /** Whether this screen may show the app's ad banner. */
    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean isShowAd() {
        return showAd;
    }

    /** Whether this screen's visits are counted in the app's statistics. */
    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    public boolean isNeedStatistical() {
        return needStatistical;
    }
}
