/*
 * Host-side contract that lets the zoom view be closed.
 */
package com.app.imagezoom;

import com.app.ui.IView;

public interface IZoomWidgetView extends IView {
    void finish();
}
