/*
 * Screen for the gift shop; GiftShopWidget reads the receiver from its form and reports when the
 * list is loaded.
 */
package com.app.giftwidget;

import com.app.model.form.UIDForm;
import com.app.ui.IView;

/** The gift shop's screen: the form names the receiver (null: the screen closes). */
public interface IGiftWidgetView extends IView {
    UIDForm getParamForm();

    /** The gifts are shown. */
    void getDataSuccess();
}
