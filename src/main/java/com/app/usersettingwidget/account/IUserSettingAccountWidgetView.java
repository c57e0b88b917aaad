/*
 * Declares what the account page's screen must offer: opening phone binding and password change.
 */
package com.app.usersettingwidget.account;

import com.app.ui.IView;

public interface IUserSettingAccountWidgetView extends IView {
    void toBindPhone();

    void toAmendPassword();
}
