/* Stand-in for the WeChat SDK (a sign-in and billing service that cannot be had here). */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    public String transaction;

    public int getType() {
        return 0;
    }
}
