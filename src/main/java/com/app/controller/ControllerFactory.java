/*
 * Hands out the single UserControllerImpl, created on first use, and the AppController singleton
 * as the IAppController.
 */
package com.app.controller;

import com.app.controller.impl.UserControllerImpl;

public class ControllerFactory {
    private static IUserController userController;

    public static IUserController getUserController() {
        if (userController == null) {
            userController = new UserControllerImpl();
        }
        return userController;
    }

    public static IAppController getAppController() {
        return AppController.getInstance();
    }
}
