package com.app.controller;

/**
 * Opens the app's screens for code that does not know their classes.
 */
public interface IFunctionRouter {
    void toLogin();
}
