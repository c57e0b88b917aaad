/* Stand-in for the WeChat SDK (a sign-in and billing service that cannot be had here).
 * The WeChat app's answer arrives as intent extras: wx_type (1 login, 2 share, 5 pay), wx_err_code
 * (a cancel when absent: a payment stays unpaid) and, for a login, wx_code. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean detached;

            @Override
            public boolean registerApp(String id) {
                return !detached;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (detached || intent == null || !intent.hasExtra("wx_type")) return false;
                BaseResp resp;
                switch (intent.getIntExtra("wx_type", 0)) {
                    case 1:
                        SendAuth.Resp auth = new SendAuth.Resp();
                        auth.code = intent.getStringExtra("wx_code");
                        resp = auth;
                        break;
                    case 2:
                        resp = new SendMessageToWX.Resp();
                        break;
                    case 5:
                        resp = new PayResp();
                        break;
                    default:
                        return false;
                }
                resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }

            @Override
            public void detach() {
                detached = true;
            }
        };
    }
}
