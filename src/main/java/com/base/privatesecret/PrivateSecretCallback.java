/*
 * Reports whether a refresh is still pending.
 */
package com.base.privatesecret;

public interface PrivateSecretCallback {
    boolean hasPendingRefresh();
}
