/*
 * Holds fixed build values, plus the server address, which is read from a system property when the
 * class initializes.
 */
package com.talmetra.main.app;

import com.talmetra.main.R;

/**
 * The app's build constants. The server address is a setting: the system property
 * "talmetra.server" (e.g. http://127.0.0.1:8080), read at start.
 */
public class AppConstants {
    /**
     * Read once when the class first loads, so setting the property later has no effect.
     */
    public static final String URLS = System.getProperty("talmetra.server", "");
    public static final String X_CODE = "talmetra";
    public static final String BASE_X_CODE = "talmetra";
    public static final String BUILD_AT = "2026-12-16";
    public static final String SDKS = "wechat";
    public static final boolean DEBUG = false;
    public static final String BUGLY_ID = "";
    public static final int NOTIFICATION_COUNT = 3;
    public static final int NOTIFICATION_ICON = R.mipmap.ic_launcher;
    public static final String QQ_APP_ID = "";
    public static final String WECHAT_APP_ID = "";
    public static final String WECHAT_APP_SECRET = "";
}
