/*
 * A single callback carrying an int type; its callers decide what the values mean.
 */
package com.app.model;

public interface CustomerCallback {
    void customerCallback(int type);
}
