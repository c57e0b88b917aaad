/*
 * ShakeWidget relays greeting outcomes here, and sends a failed shake search to shakeFaild.
 */
package com.app.shake;

import com.app.ui.IView;

/** The shake screen: the greeting's result, and a shake that found nobody. */
public interface IShakeWidgetView extends IView {
    void greetSuccess(String msg);

    void greetFaild(String msg);

    void shakeFaild(String msg);
}
