/*
 * Ties the web screen to BasePresenter2: getIView gives the base class the WebCallback passed in,
 * and the presenter holds no other state.
 */
package com.torvedor.meet.presenter;

import com.app.iview.PresenterView;
import com.app.presenter.BasePresenter2;
import com.torvedor.meet.iview.WebCallback;

/**
 * The web screen's presenter.
 */
public class WebPresenter extends BasePresenter2 {
    private final WebCallback callback;

    public WebPresenter(WebCallback callback) {
        this.callback = callback;
    }

    @Override
    public PresenterView getIView() {
        return callback;
    }
}
