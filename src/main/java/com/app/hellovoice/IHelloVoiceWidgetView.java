/*
 * Lets a widget ask its screen to skip ahead or to replace the right-hand text.
 */
package com.app.hellovoice;

import com.app.ui.IView;

public interface IHelloVoiceWidgetView extends IView {
    void skip();

    void changeRightText(String text);
}
