/* Stand-in for the WeChat SDK (a sign-in and billing service that cannot be had here). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    /** 1: login, 2: share, 5: pay. */
    public abstract int getType();
}
