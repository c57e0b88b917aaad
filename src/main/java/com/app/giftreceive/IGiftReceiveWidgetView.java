/*
 * Screen for received gifts; goGiftShop receives the uid of a tapped gift's sender.
 */
package com.app.giftreceive;

import com.app.ui.IView;

/** The screen of the gifts I received; a gift's sender can be sent one back. */
public interface IGiftReceiveWidgetView extends IView {
    void goGiftShop(String uid);
}
