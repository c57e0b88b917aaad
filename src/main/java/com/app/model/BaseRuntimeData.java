/*
 * A second, smaller singleton of runtime state. RuntimeData.setLoginStatus writes the login flag
 * here as well, so the two agree.
 */
package com.app.model;

/**
 * The new generation's runtime state: the app's config and whether a user is logged in.
 */
public class BaseRuntimeData {
    private static BaseRuntimeData instance;
    private AppConfig appConfig;
    private boolean loginStatus;

    public static BaseRuntimeData getInstance() {
        if (instance == null) {
            instance = new BaseRuntimeData();
        }
        return instance;
    }

    public void init(AppConfig config) {
        appConfig = config;
        // Each init starts logged out until a login sets the flag.
        loginStatus = false;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public boolean getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }
}
