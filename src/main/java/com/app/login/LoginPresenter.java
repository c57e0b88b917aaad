/*
 * Sends a login request and turns its answer into calls on the login view.
 */
package com.app.login;

import android.app.Activity;
import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public class LoginPresenter extends Presenter {
    private final ILoginWidgetView iview;
    private Context context;

    public LoginPresenter(ILoginWidgetView iview) {
        this.iview = iview;
    }

    @Override
    public void onCreate(Context context) {
        // This context is cast to Activity on a successful login, so onCreate must run first and
        // must receive an Activity.
        this.context = context;
    }

    @Override
    public IView getIView() {
        return iview;
    }

    /** Success hands over to the view's start process; a refusal shows the server's message. */
    public void login(String phone, String password) {
        iview.startRequestData();
        ControllerFactory.getUserController().login(phone, password, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                // Ends the loading state before every outcome, so it never stays shown.
                iview.requestDataFinish();
                if (obj == null) {
                    // No answer came at all, so the failure carries no message.
                    iview.loginFail();
                } else if (!obj.isErrorNone()) {
                    iview.loginFail(obj.getError_reason());
                } else {
                    iview.getStartProcess().start((Activity) context);
                }
            }
        });
    }
}
