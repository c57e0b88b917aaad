/*
 * Navigation targets of the discover menu, one for each entry FoundWidget listens to.
 */
package com.app.foundwidget;

import com.app.ui.IView;

public interface IFoundWidgetView extends IView {
    void toShake();

    void toBottle();

    void toOnline();

    void toLAWD();

    void toMyGift();

    void toCharm();

    void toWealth();

    void toRedMan();
}
