/*
 * Sends a sign-up request through the user controller and turns the reply into view calls, with
 * the loading state shown around the request. The context saved by onCreate must be the host
 * Activity, because a successful sign-up starts the view's StartProcess with it.
 */
package com.app.register;

import android.app.Activity;
import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public class RegisterPresenter extends Presenter {
    private final IRegisterWidgetView iview;
    private Context context;

    public RegisterPresenter(IRegisterWidgetView iview) {
        this.iview = iview;
    }

    @Override
    public void onCreate(Context context) {
        // Kept for the Activity cast in register, so onCreate has to run before any registration
        // reply arrives.
        this.context = context;
    }

    @Override
    public IView getIView() {
        return iview;
    }

    /** A new account is logged in at once and goes on through the view's start process. */
    public void register(String phone, String password, String nickname, int sex, final String successMsg) {
        iview.startRequestData();
        ControllerFactory.getUserController().register(phone, password, nickname, sex, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                iview.requestDataFinish();
                // A reply that checkCallbackData rejects ends here, with neither regSuccess nor
                // regFail called.
                if (!checkCallbackData(obj, true)) return;
                if (obj.isErrorNone()) {
                    // The success text comes from the caller, not from the server; the flow starts
                    // right after it.
                    iview.regSuccess(successMsg);
                    iview.getStartProcess().start((Activity) context);
                } else {
                    // Only a reply that passed checkCallbackData but still carries an error
                    // reaches this line.
                    iview.regFail(obj.getError_reason());
                }
            }
        });
    }
}
