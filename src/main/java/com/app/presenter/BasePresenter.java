/*
 * Adds access to the function router of the app controller.
 */
package com.app.presenter;

import com.app.controller.IFunctionRouter;

public abstract class BasePresenter extends Presenter {

    public IFunctionRouter getAppRouter() {
        return getAppController().getFunctionRouter();
    }
}
