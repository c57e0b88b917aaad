/*
 * Puts old screens on top of com.app.activity.BaseActivity. The layout is looked up by name at
 * runtime, and by default no widget or presenter is supplied.
 */
package com.app.ui;

import android.os.Bundle;

import com.app.activity.persenter.Presenter;

import java.util.Locale;

/**
 * The old generation's screen. It sets the layout named after the class ("activity_" and the
 * class name without "Activity", lower-cased) itself; the widget is created after onCreateContent.
 */
public class BaseActivity extends com.app.activity.BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // For example, a class ProfileActivity gives activity_profile; Locale.ROOT keeps the
        // lower-casing independent of the device language.
        String name = "activity_" + getClass().getSimpleName().replaceAll("Activity$", "").toLowerCase(Locale.ROOT);
        int layout = getResources().getIdentifier(name, "layout", getPackageName());
        // getIdentifier returns 0 when no such layout exists, and then no content view is set.
        if (layout != 0) {
            setContentView(layout);
        }
    }

    @Override
    protected BaseWidget onCreateWidget() {
        return null;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }
}
