/*
 * Counts started activities through lifecycle callbacks to learn when the app enters or leaves the
 * foreground. It also listens for connectivity broadcasts to keep RuntimeData's network flag
 * current. Moves are reported through reportAppStatus only after becomeActive has been called
 * once, and becomeActive itself reports the first foreground move. application is set in onCreate,
 * so getApplication returns null until the platform creates the Application.
 */
package com.app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.app.model.RuntimeData;
import com.app.util.Util;

/**
 * Tracks whether the app is in the foreground (any screen started) and whether the network is up,
 * and tells reportAppStatus about each move once the app has become active.
 */
public class CoreApplication extends Application {
    private static CoreApplication application;
    /**
     * Activities started but not yet stopped; 0 means no screen is visible.
     */
    private int startedActivities;
    private boolean active;

    public static CoreApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment, so the report fires on the move from 0 to 1. When one screen
                // opens another, the new one starts before the old one stops, so the count goes 1,
                // 2, 1 and nothing is reported.
                if (startedActivities++ == 0 && active) reportAppStatus(false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement, so the report fires when the last visible screen stops (1 to 0).
                if (--startedActivities == 0 && active) reportAppStatus(true);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each connectivity change re-reads availability; only a change to usable notifies
                // the current screen, and only if it is an old-generation screen.
                RuntimeData.getInstance().setNetUsable(Util.isNetworkAvailable(context));
                Activity current = RuntimeData.getInstance().getCurrentActivity();
                if (RuntimeData.getInstance().isNetUsable && current instanceof YFBaseActivity) {
                    ((YFBaseActivity) current).netisAvailable();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The launch is done: the app is in the foreground and its moves are reported from now on. */
    public void becomeActive() {
        // Repeated calls are ignored, so the first foreground report happens once.
        if (active) return;
        active = true;
        reportAppStatus(false);
    }

    /** background: true when the app went to the background, false when it came to the foreground. */
    public void reportAppStatus(boolean background) {
    }
}
