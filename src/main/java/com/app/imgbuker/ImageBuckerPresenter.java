/*
 * Presenter for the bucket list: getData only tells its view to load data, and the lifecycle hooks
 * do nothing.
 */
package com.app.imgbuker;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.ui.IView;

public class ImageBuckerPresenter extends Presenter {


    private IImageBuckerView iview;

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

    /**
     * The view must be non-null, since getData calls it directly.
     */
    public ImageBuckerPresenter(IImageBuckerView iview) {
        this.iview = iview;
    }


    public void getData(){
        iview.initData();
    }


}
