/*
 * Gives every presenter the app controller and one check for request answers. Subclasses supply
 * the view. getAppController asks ControllerFactory on each call rather than keeping the
 * controller.
 */
package com.app.presenter;

import android.content.Context;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.iview.PresenterView;
import com.app.model.protocol.BaseProtocol;

/**
 * Root of every presenter: the view it reports to, the app controller and the answer check.
 */
public abstract class Presenter {

    public abstract PresenterView getIView();

    /** Runs when the widget that owns the presenter starts. */
    public void onCreate(Context context) {
    }

    /** Runs when the widget that owns the presenter is destroyed. */
    public void onDestroy() {
    }

    public IAppController getAppController() {
        return ControllerFactory.getAppController();
    }

    /**
     * False for a failed request (no answer); with showTip the view is told that the network failed.
     */
    public boolean checkCallbackData(BaseProtocol obj, boolean showTip) {
        // Only null counts as a failure here; an answer carrying an error code still returns true,
        // so callers test isErrorNone themselves.
        if (obj != null) {
            return true;
        }
        // With a null view the prompt is skipped, but the result is still false.
        if (showTip && getIView() != null) {
            getIView().netUnablePrompt();
        }
        return false;
    }
}
