/*
 * Handles what the WeChat app sends back: a login code, which it exchanges with the server and
 * then opens the main screen, or a share result shown as a toast.
 */
package com.app.wechat;

import android.content.Context;
import android.widget.Toast;

import com.app.controller.AppController;
import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserDetailP;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Receives what the WeChat app returns: the login code, which is exchanged with the server for a
 * session, and the result of a share.
 */
public class WxCallbackHelper {
    private static WxCallbackHelper instance;
    /**
     * The application context, so toasts work after the WeChat entry activity is gone.
     */
    private final Context context;

    private WxCallbackHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WxCallbackHelper getInstance(Context context) {
        // Rebuilt only when there is none yet or the application context has changed.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WxCallbackHelper(context);
        }
        return instance;
    }

    public void onLoginCode(String authCode) {
        // The server turns the one-time code into a session for this user.
        ControllerFactory.getUserController().weChatLogin(authCode, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                // A null reply returns without a toast.
                if (obj == null) return;
                if (obj.isErrorNone()) {
                    // A login without error goes straight to the main screen.
                    AppController.getInstance().toMain();
                } else {
                    Toast.makeText(context, obj.getError_reason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onShareResult(int errCode) {
        // Only ERR_OK counts as success; any other code, cancel included, shows the failure text.
        Toast.makeText(context, errCode == BaseResp.ErrCode.ERR_OK ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
    }
}
