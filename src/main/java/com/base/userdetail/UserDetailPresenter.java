/*
 * Holds one profile screen's state. getUserDetail fetches the user through the user controller
 * and, on success, stores him in detailUser before handing him to the view, so getDetailUser and
 * changeBlackState see only a user the server returned. changeBlackState flips the stored user's
 * blocked flag only after the server accepts the request, so the flag follows the server. The
 * logged-in user comes from RuntimeData, not from this presenter, and the albums list is kept here
 * for the view to read.
 */
package com.base.userdetail;

import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.IUserController;
import com.app.iview.PresenterView;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

/** A profile's data: the user shown and his photos, the logged-in user; blocks and unblocks. */
public class UserDetailPresenter extends BasePresenter2 {
    private final IUserController controller = ControllerFactory.getUserController();
    private final UserDetailBaseWidget view;
    private final List<AlbumPhotoB> albums = new ArrayList<>();
    /**
     * Null until getUserDetail gets its first successful answer; changeBlackState reads it, so it
     * needs that answer first.
     */
    private User detailUser;

    public UserDetailPresenter(UserDetailBaseWidget view) {
        this.view = view;
    }

    @Override
    public PresenterView getIView() {
        return view;
    }

    public UserDetailP getLoginUser() {
        return RuntimeData.getInstance().getCurrentUser();
    }

    public User getDetailUser() {
        return detailUser;
    }

    public List<AlbumPhotoB> getAlbums() {
        return albums;
    }

    public IFunctionRouter getFunctionRouter() {
        return getAppRouter();
    }

    /** Loads the user's profile, which the view then binds. */
    public void getUserDetail(String uid) {
        controller.userInfo(uid, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                // Answers that the base presenter's check rejects stop here, with no view update.
                if (!checkCallbackData(obj, true)) return;
                if (obj.isErrorNone()) {
                    detailUser = obj;
                    view.bindUser(obj);
                } else {
                    view.requestDataFail(obj.getError_reason());
                }
            }
        });
    }

    /** Blocks the user, or unblocks him when he is blocked. */
    public void changeBlackState() {
        // The target state is worked out before the request. For example, a user shown as blocked
        // gives false, so the unblock call is made, and on success the flag becomes false.
        final boolean black = !detailUser.isBlacking();
        RequestDataCallback<GeneralResultP> callback = new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                if (!checkCallbackData(obj, true)) return;
                // The toast shows the server's reason whether or not the request worked; only
                // success changes the flag.
                if (obj.isErrorNone()) detailUser.setBlacking(black);
                view.showToast(obj.getError_reason());
            }
        };
        if (black) {
            controller.blackUser(detailUser.getId(), callback);
        } else {
            controller.unblackUser(detailUser.getId(), callback);
        }
    }
}
