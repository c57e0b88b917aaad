/*
 * Narrows BasePresenter so old-generation presenters must return an IView from getIView.
 */
package com.app.activity.persenter;

import com.app.presenter.BasePresenter;
import com.app.ui.IView;

/**
 * The old generation's presenter.
 */
public abstract class Presenter extends BasePresenter {

    @Override
    public abstract IView getIView();
}
