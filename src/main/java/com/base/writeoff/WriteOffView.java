/*
 * Adds only a toast to the presenter view, for the presenter's failure messages.
 */
package com.base.writeoff;

import com.app.iview.PresenterView;

/**
 * The write-off screen and its widget.
 */
public interface WriteOffView extends PresenterView {
    void showToast(String text);
}
