/*
 * Declares what an old-style web screen supplies to the WebWidget (its form) and what it is told
 * (errors and title).
 */
package com.app.webwidget;

import com.app.model.form.WebForm;
import com.app.ui.IView;

/**
 * The old generation's web screen, as the WebWidget tells it about its page.
 */
public interface IWebWidgetView extends IView {
    /**
     * Asked only when the widget was started with an empty url.
     */
    WebForm getForm();

    /** The page failed to load. */
    void webError();

    void title(String title);

    void loadAlipay();
}
