/*
 * Base widget: a FrameLayout that finds its host activity at construction, runs a fixed creation
 * order in start(), and forwards loading-state calls to the view it works for. Subclasses override
 * the empty hooks and getPresenter; the host screen must call start and forward resume and
 * destroy.
 */
package com.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.app.iview.PresenterView;
import com.app.presenter.Presenter;

/**
 * Base of every widget: a part of a screen with its own layout and presenter. start() creates the
 * presenter first, then runs onCreateContent, addViewAction and onAfterCreate. The hosting screen
 * forwards its resume, results, keys and destroy.
 */
public class CoreWidget extends FrameLayout implements PresenterView {
    /**
     * Null when the context does not lead to an activity; finish then does nothing.
     */
    protected Activity mActivity;
    /**
     * Null until setWidgetView; the forwarding methods below then do nothing.
     */
    private PresenterView widgetView;
    private Presenter presenter;

    public CoreWidget(Context context) {
        super(context);
        mActivity = findActivity(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = findActivity(context);
    }

    public CoreWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = findActivity(context);
    }

    private static Activity findActivity(Context context) {
        // Unwraps contexts such as a themed wrapper until an Activity or a plain context is
        // reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void setWidgetView(PresenterView view) {
        widgetView = view;
    }

    protected PresenterView getWidgetView() {
        return widgetView;
    }

    /**
     * No presenter by default; start then skips the presenter step.
     */
    public Presenter getPresenter() {
        return null;
    }

    public void start() {
        // The presenter exists and is created before onCreateContent, so the hooks can use it.
        presenter = getPresenter();
        if (presenter != null) {
            presenter.onCreate(getContext());
        }
        onCreateContent();
        addViewAction();
        onAfterCreate();
    }

    public void start(PresenterView view) {
        // Sets the view before start, so the hooks can already forward to it.
        setWidgetView(view);
        start();
    }

    protected void onCreateContent() {
    }

    protected void addViewAction() {
    }

    protected void onAfterCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        // Only a presenter created by start is destroyed.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /** The hosting screen's activity results. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void loadLayout(int layoutRes) {
        // attachToRoot is true, so the layout's views become children of this widget.
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** Closes the hosting screen. */
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    // PresenterView: passed on to the view the widget works for.

    @Override
    public void startRequestData() {
        // Each forward checks for a missing view, so a widget without one runs without errors.
        if (widgetView != null) widgetView.startRequestData();
    }

    @Override
    public void requestDataFinish() {
        if (widgetView != null) widgetView.requestDataFinish();
    }

    @Override
    public void requestDataFail(String error) {
        if (widgetView != null) widgetView.requestDataFail(error);
    }

    @Override
    public void netUnablePrompt() {
        if (widgetView != null) widgetView.netUnablePrompt();
    }
}
