/*
 * Notice that the discovery tab was selected.
 */
package com.base.person;

public interface PersonCallback {
    void onDiscoveryTabSelected();
}
