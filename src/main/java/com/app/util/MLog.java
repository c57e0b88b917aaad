/*
 * Gates Android logging behind a static flag. The r method is not gated.
 */
package com.app.util;

import android.util.Log;

/**
 * Log wrapper: i/d/w/e print only in debug builds, r records app milestones always.
 */
public class MLog {
    /**
     * Off until some code sets it; while false, i, d, w and e print nothing.
     */
    public static boolean debug = false;

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (debug) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, msg);
    }

    public static void r(String msg) {
        // Always logs at info level under the fixed tag "record".
        Log.i("record", msg);
    }
}
