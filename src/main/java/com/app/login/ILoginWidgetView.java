/*
 * loginFail without text is used when no answer came; getStartProcess supplies the steps that
 * follow login.
 */
package com.app.login;

import com.app.model.StartProcess;
import com.app.ui.IView;

public interface ILoginWidgetView extends IView {
    void loginFail(String errorMsg);

    void loginFail();

    void toRegister();

    void toFindPassword();

    StartProcess getStartProcess();
}
