/*
 * Fate list widget: a UserListWidget whose presenter is YuanfenPresenter and whose rows can be
 * followed. A follow goes straight to the user controller and reports success, or a failure
 * message, to the screen's view.
 */
package com.app.yuanfen;

import android.content.Context;
import android.util.AttributeSet;

import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;
import com.app.userlist.UserListPresenter;
import com.app.userlist.UserListWidget;
import com.talmetra.main.R;

/** The fate list of suggested users, who may also be followed. */
public class YuanfenWidget extends UserListWidget {
    private IYuanFenWidgetView iview;

    public YuanfenWidget(Context context) {
        super(context);
    }

    public YuanfenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IYuanFenWidgetView) view;
    }

    @Override
    protected UserListPresenter newPresenter() {
        // The UserListWidget hook for the list's presenter, with this widget passed as its view.
        return new YuanfenPresenter(this);
    }

    @Override
    protected boolean canFollow() {
        // Turns on following for this list's rows.
        return true;
    }

    @Override
    protected void follow(String uid) {
        // This callback is not wrapped in a presenter, so no progress is shown.
        ControllerFactory.getUserController().followUser(uid, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                if (obj != null && obj.isErrorNone()) {
                    iview.followeSuccess();
                } else {
                    // A null reply falls back to the local details_follow_fail text; a reply with
                    // an error uses the server's reason.
                    iview.followeFail(obj == null ? getString(R.string.details_follow_fail) : obj.getError_reason());
                }
            }
        });
    }
}
