/*
 * Holds a per-application instance that re-checks connectivity and stores the result in
 * RuntimeData. The instance is rebuilt if the application context changes.
 */
package com.app.widget;

import android.content.Context;

import com.app.model.RuntimeData;
import com.app.util.Util;

/**
 * Refreshes what the app shows while loading when it comes back to the foreground: the network
 * state that decides whether requests are sent.
 */
public class LoadingHelper {
    private static LoadingHelper instance;
    private final Context context;

    private LoadingHelper(Context context) {
        // Stores the application context, so the helper does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static LoadingHelper getInstance(Context context) {
        // Replaced only when none exists or the application context has changed.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LoadingHelper(context);
        }
        return instance;
    }

    public void refresh() {
        // Overwrites the stored flag with the current state, in either direction.
        RuntimeData.getInstance().setNetUsable(Util.isNetworkAvailable(context));
    }
}
