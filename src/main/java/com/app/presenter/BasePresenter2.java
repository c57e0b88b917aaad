/*
 * Adds the shared ApiController, fetched through getInstance on each call.
 */
package com.app.presenter;

import com.app.controller.ApiController;

public abstract class BasePresenter2 extends BasePresenter {

    public ApiController getController() {
        return ApiController.getInstance();
    }
}
