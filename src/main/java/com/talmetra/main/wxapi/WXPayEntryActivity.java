/*
 * Receives WeChat payment callbacks. onCreate shows the pay_result layout, builds an IWXAPI with
 * the app id stored as wxpay_appid temp data, and dispatches the launching intent. Each request or
 * response is then forwarded to the WxPayResultHandler singleton, and the activity finishes as
 * soon as a response has been forwarded.
 */
package com.talmetra.main.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.app.PayBaseActivity;
import com.app.controller.ApiController;
import com.app.util.Const;
import com.app.util.MLog;
import com.app.wxpay.WxPayResultHandler;
import com.talmetra.main.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends PayBaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, (String) ApiController.getInstance().getTempData("wxpay_appid",true));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback before that callback is
        // dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        WxPayResultHandler.getInstance().onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        MLog.i(Const.ANSEN, "");
        WxPayResultHandler.getInstance().onResp(resp);
        finish();
    }
}
