/*
 * Gives old-generation screens default IView behaviour on top of com.app.ui.BaseActivity. A
 * finished or failed request closes the progress dialog, and a failure's text is toasted. An
 * unusable network is prompted only when RuntimeData agrees it is down. netisAvailable and
 * refreshData are empty hooks; CoreApplication calls netisAvailable on the current screen when
 * connectivity returns.
 */
package com.app.activity;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.controller.AppController;
import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.ui.IView;

/**
 * Base of the old-generation screens.
 */
public class YFBaseActivity extends com.app.ui.BaseActivity implements IView {

    /** The failure is shown; a null or empty one shows nothing. */
    @Override
    public void requestDataFail(String error) {
        hideProgress();
        if (!TextUtils.isEmpty(error)) showToast(error);
    }

    /** The network is unavailable: the screen says so. */
    @Override
    public void netUnable() {
        // Checks the shared flag kept by CoreApplication's connectivity receiver, so a call made
        // after the network came back shows nothing.
        if (!RuntimeData.getInstance().isNetUsable) {
            netUnablePrompt();
        }
    }

    /** The network came back; the screen may reload. */
    protected void netisAvailable() {
    }

    /** The screen's data is to be reloaded. */
    protected void refreshData() {
    }

    /** Hides the request's progress. */
    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    public void openNetSetting() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** Tells the app's service whether the user left with the back key. */
    public void sendBackIntentToService(boolean back) {
        // When the app config names no service, nothing is started.
        Class<?> service = RuntimeData.getInstance().getAppConfig().service;
        if (service != null) {
            // The flag travels as the "back" boolean extra of the start intent.
            startService(new Intent(this, service).putExtra("back", back));
        }
    }

    /** The left button is the ring, the way to the app's main screen. */
    public void setLeftRing() {
        setLeftPic(R.drawable.icon_ring, v -> AppController.getInstance().toMain());
    }
}
