/*
 * Keeps a list of screens and finishes them all at once. The current screen comes from
 * RuntimeData, not from that list.
 */
package com.app.model;

import android.app.Activity;

import com.app.activity.CoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens of a flow that are closed together when the flow ends.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        // Created on the first call and kept for the life of the process.
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after finishing, so a later finishAll won't finish these screens again and the
        // list stops holding them.
        activities.clear();
    }

    /** The screen in front, when it is one of the app's. */
    public CoreActivity getCurrentActivity() {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        return activity instanceof CoreActivity ? (CoreActivity) activity : null;
    }
}
