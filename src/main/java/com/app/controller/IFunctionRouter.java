package com.app.controller;

import com.app.model.form.UIDForm;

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
}
