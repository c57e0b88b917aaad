/*
 * Adds a no-network callback to PresenterView; BaseWidget and HostedFragment forward it.
 */
package com.app.ui;

import com.app.iview.PresenterView;

/**
 * The old generation's view contract.
 */
public interface IView extends PresenterView {
    void netUnable();
}
