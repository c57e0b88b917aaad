/*
 * LoginPresenter calls start after a successful login, taking the instance from the login view.
 */
package com.app.model;

import android.app.Activity;

/**
 * The steps that follow a login or a registration. A step screen calls next when it is done or
 * skipped.
 */
public interface StartProcess {
    void start(Activity activity);

    void next(Activity activity);
}
