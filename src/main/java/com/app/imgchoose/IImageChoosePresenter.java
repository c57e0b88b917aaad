/*
 * Presenter for the image-choose widget; it only holds the view for getIView, and its lifecycle
 * hooks do nothing.
 */
package com.app.imgchoose;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.ui.IView;

public class IImageChoosePresenter extends Presenter{

    private IImageChooseView iview;

    @Override
    public void onCreate(Context sysApplication) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IView getIView() {
        return iview;
    }


    public IImageChoosePresenter(IImageChooseView iview) {
        this.iview = iview;
    }
}
