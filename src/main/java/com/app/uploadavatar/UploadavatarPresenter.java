/*
 * Wraps the user controller's avatar upload with the host's loading state. Success goes to
 * updateSuccess and then to the caller's done; a server error reason goes to the host's
 * requestDataFail.
 */
package com.app.uploadavatar;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public class UploadavatarPresenter extends Presenter {
    private final IUploadavatarWidgetView iview;

    public UploadavatarPresenter(IUploadavatarWidgetView iview) {
        this.iview = iview;
    }

    @Override
    public IView getIView() {
        return iview;
    }

    /** Uploads the picture file as the logged-in user's avatar; success is passed to done. */
    public void uploadAvatar(String path, final String successMsg, final Runnable done) {
        iview.startRequestData();
        ControllerFactory.getUserController().uploadAvatar(path, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                iview.requestDataFinish();
                // A reply that checkCallbackData rejects stops here, so neither done nor
                // requestDataFail runs.
                if (!checkCallbackData(obj, true)) return;
                if (obj.isErrorNone()) {
                    iview.updateSuccess(successMsg);
                    // done runs only after the success message, so the next step follows it.
                    done.run();
                } else {
                    iview.requestDataFail(obj.getError_reason());
                }
            }
        });
    }
}
