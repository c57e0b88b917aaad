/*
 * A process-wide holder, set up by init(), of the application context, the app config and a map of
 * temp data that screens pass to each other by key. Screen starts go through the stored context
 * and config. init() must therefore run before startActivity(), toMain() or getFunctionRouter().
 */
package com.app.controller;

import android.content.Context;
import android.content.Intent;

import com.app.model.ActivityManager;
import com.app.model.AppConfig;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's config and the data screens hand each other, and starts screens by class.
 */
public class AppController implements IAppController {
    private static AppController instance;
    private Context context;
    private AppConfig config;
    /**
     * Each key holds one value, and setting a key again replaces it. A stored null reads back the
     * same as no entry.
     */
    private final Map<String, Object> tempData = new HashMap<>();
    private String clientUrl = "";

    public static AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public static IUserController getUserController() {
        return ControllerFactory.getUserController();
    }

    public static ActivityManager getActivityController() {
        return ActivityManager.getInstance();
    }

    public void init(Context context, AppConfig config, BaseRuntimeData runtimeData) {
        // Keeping the application context means the holder does not keep alive the screen that
        // called init().
        this.context = context.getApplicationContext();
        this.config = config;
        clearTempData();
        clientUrl = "";
        runtimeData.init(config);
        RuntimeData.getInstance().init(context, config);
    }

    public Context getContext() {
        return context;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public void startActivity(Class<?> cls, int flags) {
        Intent intent = new Intent(context, cls);
        // NEW_TASK is always added, because starting a screen from an application context needs
        // it, and the caller's flags are kept alongside it.
        intent.addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Object getTempData(String key, boolean remove) {
        return remove ? tempData.remove(key) : tempData.get(key);
    }

    @Override
    public void setTempData(String key, Object value) {
        tempData.put(key, value);
    }

    public void clearTempData() {
        tempData.clear();
    }

    @Override
    public IFunctionRouter getFunctionRouter() {
        return config.appFunctionRouter;
    }

    @Override
    public void toMain() {
        // CLEAR_TASK together with the added NEW_TASK replaces the whole back stack with the main
        // screen.
        startActivity(config.mainActivity, Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** Leaves how a web page ended (its action, e.g. "close", and result) as temp data "web_result". */
    public void sendWebResult(String result, String action) {
        // The action comes first: sendWebResult("ok", "close") stores {"close", "ok"}.
        setTempData("web_result", new String[]{action, result});
    }
}
