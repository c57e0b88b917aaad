/*
 * Declares the no-argument hook a caller implements to be told that the network is back.
 */
package com.app.widget;

/**
 * Runs once when the network comes back.
 */
public interface NetCallback {
    void netCallback();
}
