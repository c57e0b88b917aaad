/*
 * Asks the user controller for a document by kind, "1" for the agreement and "2" for the privacy
 * policy, and passes a usable answer to the view's matching method. check sorts each answer into a
 * network failure, a server error or success.
 */
package com.app.presenter;

import com.app.controller.ControllerFactory;
import com.app.iview.PresenterView;
import com.app.iview.UserAgreementView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.UserAgreement;

/**
 * Loads the user agreement or the privacy policy from the server.
 */
public class UserPolicyPresenter extends BasePresenter {
    private final UserAgreementView view;

    public UserPolicyPresenter(UserAgreementView view) {
        this.view = view;
    }

    @Override
    public PresenterView getIView() {
        return view;
    }

    public void getUserAgreement() {
        ControllerFactory.getUserController().getAgreement("1", new RequestDataCallback<UserAgreement>() {
            @Override
            public void dataCallback(UserAgreement obj) {
                if (check(obj)) view.userAgreement(obj);
            }
        });
    }

    public void getPrivacy() {
        ControllerFactory.getUserController().getAgreement("2", new RequestDataCallback<UserAgreement>() {
            @Override
            public void dataCallback(UserAgreement obj) {
                if (check(obj)) view.privacy(obj);
            }
        });
    }

    private boolean check(UserAgreement obj) {
        // The null test comes first because isErrorNone on a failed request would throw; a failure
        // here prompts the view about the network.
        if (!checkCallbackData(obj, true)) return false;
        if (obj.isErrorNone()) return true;
        // A server error shows its reason, and the view's success method is skipped.
        view.requestDataFail(obj.getError_reason());
        return false;
    }
}
