/*
 * Process-wide singleton holding session and screen state. init runs at application start and
 * wipes that state. initLazy then restores a saved session once, and login saves a new one, so
 * SPManager keeps both sid and user for the next start. Network loss and return reach
 * setNetUsable, which runs the callbacks registered while the network was away. setLoginStatus
 * keeps BaseRuntimeData's login flag in step with isLogin.
 */
package com.app.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.model.protocol.UserDetailP;
import com.app.photo.ImageItem;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.widget.NetCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's runtime state: the session and logged-in user (kept across starts), the network
 * state, the current screen and the callbacks waiting for the network.
 */
public class RuntimeData {
    private static RuntimeData instance;

    public boolean isLogin;
    /**
     * Starts true until init reads the real network state.
     */
    public boolean isNetUsable = true;
    public boolean isRingOpen;
    public boolean whetherNew;

    private AppConfig appConfig;
    private Activity currentActivity;
    private String sid;
    private UserDetailP currentUser;
    private String appSession;
    private boolean lazyDone;
    private StartProcess startProcess;
    /**
     * Keyed, so a caller registering twice under one key replaces its earlier callback; insertion
     * order is the order in which they run.
     */
    private final Map<String, NetCallback> netCallbacks = new LinkedHashMap<>();
    private final List<ImageItem> mDataList = new ArrayList<>();
    private int maxchooseSiza;

    public static RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return instance;
    }

    /** Called at application start: a fresh state for this process. */
    public void init(Context context, AppConfig config) {
        appConfig = config;
        isLogin = false;
        isRingOpen = false;
        whetherNew = false;
        currentActivity = null;
        sid = null;
        currentUser = null;
        appSession = null;
        lazyDone = false;
        startProcess = null;
        netCallbacks.clear();
        mDataList.clear();
        // Only the network flag is read from the device; the other fields above are reset.
        isNetUsable = Util.isNetworkAvailable(context);
    }

    /** Restores the saved session once per process. */
    public void initLazy() {
        // Guarded by lazyDone, which init clears, so each new init allows one more restore.
        if (lazyDone) return;
        lazyDone = true;
        String savedSid = SPManager.getInstance().getString("sid", null);
        String savedUser = SPManager.getInstance().getString("user", null);
        // Both sid and user must have been saved, as login does; with either one missing the app
        // stays logged out.
        if (!TextUtils.isEmpty(savedSid) && !TextUtils.isEmpty(savedUser)) {
            sid = savedSid;
            currentUser = JSON.parseObject(savedUser, UserDetailP.class);
            setLoginStatus(true);
        }
    }

    public void newAppSession() {
        // A new random id on each call, replacing the last one; it is null until the first call
        // after init.
        appSession = UUID.randomUUID().toString();
    }

    public String getAppSession() {
        return appSession;
    }

    /** Keeps the logged-in user and his session, also for the next start. */
    public void login(UserDetailP user) {
        // The sid is taken from the user object and saved under its own key, so initLazy finds
        // both keys.
        sid = user.getSid();
        currentUser = user;
        SPManager.getInstance().putString("sid", sid);
        saveCurrentUser();
        setLoginStatus(true);
    }

    public void saveCurrentUser() {
        // Saves the whole current user as JSON. Call it after changing the user so the next start
        // restores the change.
        SPManager.getInstance().putString("user", JSON.toJSONString(currentUser));
    }

    public UserDetailP getCurrentUser() {
        return currentUser;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
        SPManager.getInstance().putString("sid", sid);
    }

    public boolean getLoginStatus() {
        return isLogin;
    }

    public void setLoginStatus(boolean login) {
        isLogin = login;
        BaseRuntimeData.getInstance().setLoginStatus(login);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public StartProcess getStartProcess() {
        return startProcess;
    }

    public void setStartProcess(StartProcess process) {
        startProcess = process;
    }

    public void registerNetCallback(String key, NetCallback callback) {
        netCallbacks.put(key, callback);
    }

    /** The network came back or went away; waiting callbacks run once it is back. */
    public void setNetUsable(boolean usable) {
        isNetUsable = usable;
        if (!usable) return;
        // Copied and cleared before any callback runs, so a callback that registers again waits
        // for the network's next return instead of running in this loop.
        List<NetCallback> waiting = new ArrayList<>(netCallbacks.values());
        netCallbacks.clear();
        for (NetCallback callback : waiting) {
            callback.netCallback();
        }
    }

    /** The images chosen for the moment being written; the picture screens add to it and clear it. */
    public List<ImageItem> getmDataList() {
        // The live list, not a copy, so a change made by any screen is seen by all of them.
        return mDataList;
    }

    /** How many more images the album screens may let the user choose. */
    public int getMaxchooseSiza() {
        return maxchooseSiza;
    }

    public void setMaxchooseSiza(int maxchooseSiza) {
        this.maxchooseSiza = maxchooseSiza;
    }
}
