/*
 * Adapts CoreWidget to IView hosts. A host that is an IView goes through setWidgetView(IView),
 * which subclasses override to keep a typed reference. The class also supplies a lazily made
 * default presenter, moves the shared start process from RuntimeData on to its next screen, and
 * forwards netUnable to the host.
 */
package com.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.app.activity.persenter.Presenter;
import com.app.iview.PresenterView;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.widget.CoreWidget;

/**
 * The old generation's widget: its view is an IView.
 */
public abstract class BaseWidget extends CoreWidget implements IView {

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Presenter presenter;

    /** A widget without a presenter of its own gets one that reports to its view. */
    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created once and reused; it reads getWidgetView on every call, so it follows a later
            // change of view.
            presenter = new Presenter() {
                @Override
                public IView getIView() {
                    return (IView) getWidgetView();
                }
            };
        }
        return presenter;
    }

    /** An IView host goes to setWidgetView(IView), which the widgets override. */
    @Override
    public void setWidgetView(PresenterView view) {
        if (view instanceof IView) {
            // The IView overload reaches CoreWidget's version through super, so this call does not
            // loop back here.
            setWidgetView((IView) view);
        } else {
            super.setWidgetView(view);
        }
    }

    public void setWidgetView(IView view) {
        super.setWidgetView(view);
    }

    /**
     * Ends this step of the login or sign-up flow: the flow opens its next screen. Outside a flow
     * the screen closes.
     */
    protected void nextStep() {
        StartProcess process = RuntimeData.getInstance().getStartProcess();
        // Without an activity nothing happens, even when a process is running.
        if (process != null && mActivity != null) {
            process.next(mActivity);
        } else if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void netUnable() {
        // A host that is not an IView gets no call.
        if (getWidgetView() instanceof IView) ((IView) getWidgetView()).netUnable();
    }
}
