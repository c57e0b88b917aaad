package com.app.controller;

/**
 * Opens the app's screens for code that does not know their classes.
 */
public interface IFunctionRouter {
    void toLogin();

    /** A page in the app's web screen; a path is taken on the app's server. */
    void openWebView(String url);
}
