/* Stand-in for Umeng's analytics SDK, a hosted statistics service that cannot be had here: screens
 * report their events to it; here nothing is sent. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
