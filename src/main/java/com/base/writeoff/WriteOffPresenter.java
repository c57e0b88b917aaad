/*
 * Deletes the logged-in account. writeOff shows the view's loading state and calls the user
 * controller. On success it wipes the stored session, the in-memory sid and the login flag, then
 * routes to login; on failure it shows the server's reason.
 */
package com.base.writeoff;

import com.app.activity.CoreApplication;
import com.app.controller.ControllerFactory;
import com.app.iview.PresenterView;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.presenter.BasePresenter2;
import com.app.session.SessionManager;

/**
 * Writes the account off on the server; the user is then logged out and sent to login.
 */
public class WriteOffPresenter extends BasePresenter2 {
    private final WriteOffView view;

    public WriteOffPresenter(WriteOffView view) {
        this.view = view;
    }

    @Override
    public PresenterView getIView() {
        return view;
    }

    public void writeOff() {
        view.startRequestData();
        ControllerFactory.getUserController().writeOff(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                // Loading ends before the answer is checked, so it also ends when the check drops
                // the answer.
                view.requestDataFinish();
                if (!checkCallbackData(obj, true)) return;
                if (obj.isErrorNone()) {
                    // Local session and runtime login state are cleared before routing, so the
                    // login screen starts with no session.
                    SessionManager.getInstance().clear(CoreApplication.getApplication());
                    RuntimeData.getInstance().setSid(null);
                    RuntimeData.getInstance().setLoginStatus(false);
                    getAppRouter().toLogin();
                } else {
                    view.showToast(obj.getError_reason());
                }
            }
        });
    }
}
