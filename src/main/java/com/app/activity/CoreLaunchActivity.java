/*
 * Base launch screen: once created, it records itself as the current activity, starts a new app
 * session and defers its startup work to a task posted on the window's decor view. That task runs
 * the third-party SDK hook, lazy runtime-data setup, deep-link parsing and the permission and SDK
 * hooks, then marks the application active and may request the location. Subclasses fill in the
 * empty hooks and supply the privacy dialog.
 */
package com.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.controller.ApiController;
import com.app.core.R;
import com.app.permission.PermissionChecker;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.util.MLog;

public abstract class CoreLaunchActivity extends CoreActivity {
    protected String uri = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // creation steps.
        this.isLazyRuntimeData = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        RuntimeData.getInstance().setCurrentActivity(this);
        // This only posts the startup task, so newAppSession below runs first and the posted steps
        // run on a later pass of the main loop.
        afterPrivacyPolicyDialog();

        //开启新的session
        RuntimeData.getInstance().newAppSession();
    }

    protected void afterPrivacyPolicyDialog() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                MLog.i("ansen", "CoreLauncheActivity onAfterCreate");

                initThirdSDK();
                RuntimeData.getInstance().initLazy();

                // 1、获取Scheme
                processAndroidScheme();
                // 2、检查权限
                checkPermissions();
                // 3、注册SDK
                registerSDK();

                CoreApplication.getApplication().becomeActive();

                getLocation();

                MLog.r("进入启动页");
            }
        });

    }

    /**
     * Logged-in users always trigger a location request; others do so only when PermissionChecker
     * reports the two location permissions as granted.
     */
    public void getLocation() {
        boolean isLocationValid = false;
        if (RuntimeData.getInstance().isLogin) {
            isLocationValid = true;
        } else {
            isLocationValid = PermissionChecker.getInstance().hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (isLocationValid) {
            ApiController.getInstance().requestLocation(null);
        }
    }

    protected void initThirdSDK() {

    }

    public void startRequestData() {

    }

    /**
     * A null or empty error shows no toast.
     */
    public void requestDataFail(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
    }

    public void registerSDK() {

    }

    public void checkPermissions() {

    }

    /**
     * 检查Scheme
     */
    private void processAndroidScheme() {
        //获取intent对象
        Intent intent = getIntent();
        //获取Schame
        String scheme = intent.getScheme();
        //获取完整的url信息
        String uriPath = intent.getDataString();
        Log.e("ansen", "scheme:" + scheme + " uriPath:" + uriPath + " getData:" + intent.getData());
        // Without both a scheme and a data string there is nothing to parse, and uri keeps its
        // previous value.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(uriPath)) return;
        int index = uriPath.indexOf("?") + 1;
        uri = uriPath.substring(index, uriPath.length());
        MLog.i("ansen", "uri:" + uri);
    }

    @Override
    public void netUnablePrompt() {
        hideProgress();
        showToast(R.string.net_unable_prompt);
    }

    protected void netCanUse() {
    }

    protected abstract void showPrivacyPolicyDialog(CustomerCallback callback);
}
