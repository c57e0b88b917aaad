/*
 * Sets an activity's status bar to a color resource.
 */
package com.app.util;

import android.app.Activity;

/** The screen's status bar. */
public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Resolves the color without a theme, as the null argument states.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes, null));
    }
}
