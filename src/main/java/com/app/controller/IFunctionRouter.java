/*
 * Implemented by the router held in the app config, which AppController.getFunctionRouter()
 * returns. Callers pass only data, such as a uid in a UIDForm or a URL, and never a screen class.
 */
package com.app.controller;

import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.User;

/**
 * Opens the app's screens for code that does not know their classes.
 */
public interface IFunctionRouter {
    void toLogin();

    /** A page in the app's web screen; a path is taken on the app's server. */
    void openWebView(String url);

    /** The profile of the form's user. */
    void userDetails(UIDForm form);

    /** The chat with the form's user. */
    void chatWith(UIDForm form);

    /** The page where the user pays for what the server asked a fee for. */
    void activityPage();

    void openUploadAvatar();

    void bindMobilePhone();

    /** The report screen for the user; its result comes back under requestCode. */
    void toReport(User user, int requestCode);

    /** Where the user is put in a group of the users one follows. */
    void toGrouping(User user, int requestCode);
}
