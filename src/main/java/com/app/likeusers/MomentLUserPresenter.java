/*
 * Loads the users who liked one feed item page by page through the user controller and hands the
 * results to the view. The feed id must be read with getTempFeedId before any request, because
 * getData sends whatever feed_id holds at that moment. The last good response is kept in userP,
 * passed back to the controller for the next page, and read by the adapter to fill the list.
 */
package com.app.likeusers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.MomentLikeUserP;
import com.app.ui.IView;

public class MomentLUserPresenter extends Presenter {

    private String feed_id;
    private MomentLikeUserP userP;
    private IMomentLikeUserView iview;
    private IUserController controller;
    private RequestDataCallback<MomentLikeUserP> callback;
    private Handler handler;

    @Override
    public void onCreate(Context ctx) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IView getIView() {
        return this.iview;
    }

    public MomentLUserPresenter(IMomentLikeUserView iview) {
        this.iview = iview;
        this.controller = ControllerFactory.getUserController();
        // Built without a Looper, so it posts to the constructing thread, and requestDataFinish
        // runs on a later pass of that thread's loop rather than inside getNextData.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // message 0: the last page is already loaded
                if (msg.what == 0) {
                    iview.requestDataFinish();
                }
            }
        };
    }

    public void initCallback() {

        if (null == callback) {
            // Built once and reused, so every request shares this one response path.
            callback = new RequestDataCallback<MomentLikeUserP>() {
                @Override
                public void dataCallback(MomentLikeUserP obj) {

                    // Responses rejected by checkCallbackData cause no view call; only an
                    // error-free response replaces userP.
                    if (checkCallbackData(obj, false)) {
                        if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                            userP = obj;
                            iview.dataSuccess(userP);
                        } else {
                            iview.requestDataFail(obj.getError_reason());
                        }
                    }

                }
            };
        }
    }

    public void getData(MomentLikeUserP userP) {

        initCallback();
        controller.momentLikeUserAll(feed_id, userP, callback);

    }

    public String getTempFeedId() {
        this.feed_id = (String) getAppController().getTempData("cureent user feed id", true);
        return this.feed_id;
    }

    public void getFirstPage() {
        getData(null);
    }

    public void getNextData() {

        // Before any response, userP is null and this falls through to getData(null), the same
        // request as the first page; with current_page 3 and total_pages 3, no request is sent and
        // the view only ends its refresh.
        if (userP != null
                && userP.getCurrent_page() == userP.getTotal_pages()) {
            handler.sendEmptyMessage(0);
        } else {
            getData(userP);
        }
    }

    public MomentLikeUserP getUser() {
        return userP;
    }

    public void visitDetails(String uid) {
        iview.visite(uid);
    }

}
