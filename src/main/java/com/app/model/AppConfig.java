/*
 * Plain holder of start settings that the app fills in; RuntimeData.init and BaseRuntimeData.init
 * store it, and nothing here checks the values.
 */
package com.app.model;

import android.content.Context;

import com.app.controller.IFunctionRouter;
import com.app.util.MLog;

/**
 * What the application tells the framework at start: server address, screens, services and SDK keys.
 */
public class AppConfig {
    public Context context;
    public String urls;
    public String xCode;
    public String buildAt;
    public String sdks;
    public String buglyId;
    public String base_xcode;
    public int notificationCount;
    public int notificationIcon;
    public Class<?> service;
    public Class<?> messageReceiver;
    public Class<?> pushService;
    public Class<?> startActivity;
    public Class<?> mainActivity;
    public int iconResourceId;
    public String shortcutClassName;
    public IFunctionRouter appFunctionRouter;
    public QQConfig qqConfig;
    public WeChatConfig weChatConfig;
    public String strPubK;
    public String agoraId;
    public boolean httpdns;
    public boolean darkStatusBarTitle;
    /**
     * Read directly, but writing it directly leaves MLog.debug unchanged.
     */
    public boolean debug;

    public AppConfig(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        // Also switches MLog's logging, so the flag should be set through here rather than on the
        // field.
        MLog.debug = debug;
    }

    /**
     * Holds the QQ app id.
     */
    public static class QQConfig {
        public String appid;

        public QQConfig(String appid) {
            this.appid = appid;
        }
    }

    /**
     * Holds the WeChat app id and its secret.
     */
    public static class WeChatConfig {
        public String appid;
        public String appSecret;

        public WeChatConfig(String appid, String appSecret) {
            this.appid = appid;
            this.appSecret = appSecret;
        }
    }
}
