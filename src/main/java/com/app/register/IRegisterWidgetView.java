/*
 * Host callbacks for sign-up: the success and failure messages, and the start process that runs
 * after a successful registration.
 */
package com.app.register;

import com.app.model.StartProcess;
import com.app.ui.IView;

public interface IRegisterWidgetView extends IView {
    void regSuccess(String msg);

    void regFail(String msg);

    StartProcess getStartProcess();
}
