/*
 * Implemented by AppController, where temp data is a key-value map that all screens share until it
 * is cleared.
 */
package com.app.controller;

/**
 * App-wide services for presenters: data handed between screens and the function router.
 */
public interface IAppController {
    /** The value stored under key; with remove the entry is taken out. Null when there is none. */
    Object getTempData(String key, boolean remove);

    void setTempData(String key, Object value);

    IFunctionRouter getFunctionRouter();

    void toMain();
}
