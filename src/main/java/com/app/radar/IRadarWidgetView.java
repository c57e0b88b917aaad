/*
 * RadarWidget casts its host view to this type and relays the list's greeting outcomes to these
 * methods; its shown code never calls showShakeHelp.
 */
package com.app.radar;

import com.app.ui.IView;

/** The radar screen: the greeting's result with the server's message. */
public interface IRadarWidgetView extends IView {
    void greatFail(String msg);

    void greatSuccess(String msg);

    void greatFirst(String msg);

    void showShakeHelp();
}
