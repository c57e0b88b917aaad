/*
 * Wraps the app's "app" preferences file with typed getters and setters. Each one fetches the file
 * from the application object.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.activity.CoreApplication;

/**
 * The app's one preferences file.
 */
public class SPManager {
    private static SPManager instance;

    /**
     * Created on first use and then shared.
     */
    public static SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager();
        }
        return instance;
    }

    /**
     * Looked up on every call through the application object, so no Context has to be passed in.
     */
    private SharedPreferences sp() {
        return CoreApplication.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value at once.
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
