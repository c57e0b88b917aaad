/*
 * Receives the callbacks that the WeChat SDK delivers to this activity and routes them into the
 * app. onCreate builds an IWXAPI for the configured app id and hands it the launching intent, and
 * handleIntent then calls back onReq or onResp on this object. onResp sorts responses by type,
 * forwards share error codes and successful login codes to WxCallbackHelper, and then closes the
 * activity.
 */
package com.talmetra.main.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.app.PayBaseActivity;
import com.app.activity.CoreActivity;
import com.app.wechat.WxCallbackHelper;
import com.app.model.RuntimeData;
import com.app.util.Const;
import com.app.util.MLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends PayBaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.i("ansen","WXEntryActivity onCreate");
        MLog.i(Const.ANSEN,"systemtime 8:"+System.currentTimeMillis());
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, RuntimeData.getInstance().getAppConfig().weChatConfig.appid, true);
        // The app id read from RuntimeData is used both to create the API and to register the app,
        // so the two calls must agree.
        api.registerApp(RuntimeData.getInstance().getAppConfig().weChatConfig.appid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The running activity can receive a later callback, so the new intent is dispatched to
        // the same handler.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        MLog.i("XX", "WXEntryActivity onReq:" + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        // 发送到微信请求的响应结果
        MLog.i(Const.ANSEN,"systemtime 9:"+System.currentTimeMillis());
        MLog.d(Const.ANSEN,"onResp.....");
        // Any progress dialog on the screen in front is dismissed before the response is examined,
        // whatever its type.
        CoreActivity activity = (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
        if (null != activity) {
            activity.hideProgress();
        }
        MLog.d("XX", "onResp.....");
        // Type 2 responses pass errCode to onShareResult whether it is ERR_OK or not, and the
        // switch below only logs success. Responses of any other type than 1 or 2 leave the
        // activity open.
        if (resp.getType() == 2) {
            MLog.d("XX", "微信分享操作..... 错误code:" + resp.errCode);
            WxCallbackHelper.getInstance(this).onShareResult(resp.errCode);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    MLog.d("XX", "微信分享成功.....");
                    break;
            }
            finish();
        } else if(resp.getType() == 1){
            MLog.d("XX", "微信登录操作.....");
            // The cast assumes type 1 responses are SendAuth.Resp. The code is read before errCode
            // is checked but is used only on ERR_OK, so a refusal or cancel reaches no callback.
            String authCode = ((SendAuth.Resp)resp).code;
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    MLog.i("XX","微信登录:"+"用户同意");
                    WxCallbackHelper.getInstance(this).onLoginCode(authCode);
                    break;
                default:
                    MLog.w("XX","微信登录:"+"用户拒绝");
                    break;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the IWXAPI created in onCreate once the activity is being destroyed.
        api.detach();
    }
}
