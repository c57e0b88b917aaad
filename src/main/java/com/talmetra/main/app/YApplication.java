/*
 * Application class that, in the main process only, fills an AppConfig with build constants,
 * service, receiver and activity classes, third-party ids and feature flags. It then hands the
 * config to the AppController singleton together with the runtime data instance. Process detection
 * compares the current pid's process name with the package name, so other processes stop right
 * after the base onCreate. Locale setup runs when the base context is attached and again on every
 * configuration change.
 */
package com.talmetra.main.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.app.controller.AppController;
import com.app.controller.BaseApplication;
import com.app.model.AppConfig;
import com.app.model.BaseRuntimeData;
import com.app.util.Const;
import com.app.util.LocalManageUtil;
import com.app.util.MLog;
import com.app.util.Util;
import com.facebook.stetho.Stetho;
import com.talmetra.main.R;
import com.torvedor.meet.activity.LauncherActivity;
import com.torvedor.meet.activity.MainActivity;
import com.torvedor.meet.app.AgoraConfig;
import com.torvedor.meet.app.BBMService;
import com.torvedor.meet.app.BBYService;
import com.torvedor.meet.receiver.NotificationReceiver;
import com.torvedor.xunhuan.router.AppFunctionRouter;

import java.util.List;

public class YApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The name is null when the running-process list is unavailable or has no entry for this
        // pid. In that case onCreate stops here, leaving only the base class's setup.
        String processName = getProcessName(this, android.os.Process.myPid());
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        // only initialize in the main process
        String packageName = Util.getPackageName(getBaseContext());
        if (!processName.equals(packageName)) {
            return;
        }
        MLog.i(Const.ANSEN, "进程名称:" + processName);
        // SDK_INT greater than M means API 24 and above. On those versions a VM policy from a
        // fresh builder is installed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }


        // Every field below must be assigned before the AppController init call, which is the only
        // place this config is passed on.
        AppConfig config = new AppConfig(this);
        config.urls = AppConstants.URLS;
        config.xCode = AppConstants.X_CODE;
        config.buildAt = AppConstants.BUILD_AT;
        config.sdks = AppConstants.SDKS;
        config.service = BBYService.class;
        config.messageReceiver = NotificationReceiver.class;
        config.pushService = BBMService.class;
        config.iconResourceId = R.mipmap.ic_launcher;
        config.shortcutClassName = LauncherActivity.class.getName();
        config.startActivity = LauncherActivity.class;
        config.setDebug(AppConstants.DEBUG);
        config.buglyId = AppConstants.BUGLY_ID;

        config.notificationCount = AppConstants.NOTIFICATION_COUNT;
        config.notificationIcon = AppConstants.NOTIFICATION_ICON;

        config.appFunctionRouter = new AppFunctionRouter();
        config.mainActivity = MainActivity.class;

        config.qqConfig = new AppConfig.QQConfig(AppConstants.QQ_APP_ID);
        config.weChatConfig = new AppConfig.WeChatConfig(AppConstants.WECHAT_APP_ID, AppConstants.WECHAT_APP_SECRET);
        // Public key kept as a Base64 string and passed to the config unchanged.
        config.strPubK = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3A3vW9M3XC6JHjJWITtElvWJtGI8evPhH1h7TDnZNkZ2MbXU6zpBqkfg4t04mrm7SnWFwRIrbVUAZ6swzvVJYM4b9O4ZqyvBePJa6enmZVEGI+UitJa1bTmABskHPeWgN+iqVrVNYRVkhIOHySco5WPfw4toOF7n1solxupS/z7HRzhjEJPaLfB8oWLIX5mMN0EKn9Sbrpon6ByKzfoSxXbwxcujjCnxLusxM3K+1hrGFFuNEqgekckq9RRvNVZTVoCUxGrZ32K72QoUNqUH/CoC43a/hTSFPqrt+d4eA5ODljUp6R0uVlN/lRKTgqqpIYjTc+LjjS6MyQoLtwBRrwIDAQAB";
        config.agoraId = AgoraConfig.APP_ID;
        config.httpdns = true;
        config.darkStatusBarTitle = false;
        config.base_xcode = AppConstants.BASE_X_CODE;


        // Init runs only after the config is complete and only in the main process.
        AppController.getInstance().init(this, config, BaseRuntimeData.getInstance());
        // Stetho's debugging hooks are set up only when the DEBUG constant is on, after the
        // controller is ready.
        if (AppConstants.DEBUG) {
            Stetho.initializeWithDefaults(this);
        }
        MLog.i(Const.ANSEN, "YApplication onCreate");
    }

    /**
     * 设置本地语言切换
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs after super so that the base context is already attached when the locale is
        // applied.
        LocalManageUtil.setLocal(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same locale call again, now with the application context.
        LocalManageUtil.setLocal(getApplicationContext());
    }

    /**
     * Linear scan of the running processes for the given pid. It returns that process's name, or
     * null if the list is null or no entry matches.
     */
    private String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }

        return null;
    }
}
