/*
 * Receives WeChat SDK callbacks through a shared instance. It logs requests and shows a toast only
 * for pay responses.
 */
package com.app.wxpay;

import android.widget.Toast;

import com.app.controller.AppController;
import com.app.core.R;
import com.app.util.Const;
import com.app.util.MLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Receives what the WeChat app returns about a payment and tells the user its outcome.
 */
public class WxPayResultHandler {
    /** The type of a pay response. */
    private static final int TYPE_PAY = 5;
    private static WxPayResultHandler instance;

    /**
     * Created on first call and then shared.
     */
    public static WxPayResultHandler getInstance() {
        if (instance == null) {
            instance = new WxPayResultHandler();
        }
        return instance;
    }

    public void onReq(BaseReq req) {
        // Logged only when MLog.debug is on.
        MLog.i(Const.ANSEN, "wxpay onReq " + req.getType());
    }

    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored.
        if (resp.getType() != TYPE_PAY) return;
        // Only ERR_OK shows the paid text; any other code, cancel included, shows the unpaid text.
        Toast.makeText(AppController.getInstance().getContext(),
                resp.errCode == BaseResp.ErrCode.ERR_OK ? R.string.wxpay_paid : R.string.wxpay_unpaid, Toast.LENGTH_SHORT).show();
    }
}
