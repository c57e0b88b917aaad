/*
 * Sends a password-recovery request for a phone number through the user controller and maps the
 * answer onto the forgot-password view. The loading state starts before the call and ends on every
 * answer. Presenter's checkCallbackData then screens the answer, and the rest become success or
 * faild, each carrying the server's message.
 */
package com.app.findpassword;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;

public class ForgotPassWordPresenter extends Presenter {
    private final IForgotPasswordView iview;

    public ForgotPassWordPresenter(IForgotPasswordView iview) {
        this.iview = iview;
    }

    @Override
    public IView getIView() {
        return iview;
    }

    /** The server answers with the message to show, whether it worked or not. */
    public void findPassword(String phone) {
        iview.startRequestData();
        ControllerFactory.getUserController().findPassword(phone, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                // Called before the check, so loading ends even when the answer is rejected.
                iview.requestDataFinish();
                // When checkCallbackData rejects the answer, nothing more reaches the view.
                if (!checkCallbackData(obj, true)) return;
                if (obj.isErrorNone()) {
                    iview.success(obj.getError_reason());
                } else {
                    iview.faild(obj.getError_reason());
                }
            }
        });
    }
}
