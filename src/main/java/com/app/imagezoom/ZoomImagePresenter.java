/*
 * Presenter for the zoom screen: getData reads the shared image list from RuntimeData and a stored
 * start position, then passes both to the view given to the constructor.
 */
package com.app.imagezoom;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.photo.ImageItem;
import com.app.ui.IView;
import com.app.util.CustomConstants;

import java.util.List;

public class      ZoomImagePresenter extends Presenter {

    private IZoomView iview;

    public ZoomImagePresenter() {
    }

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

    public ZoomImagePresenter(IZoomView iview) {
        this.iview = iview;
    }

    public void getData(){
        List<ImageItem>  mDataList = RuntimeData.getInstance().getmDataList();
        // The stored value is cast and unboxed, so a missing or non-Integer value throws here.
        final int  positon=(Integer)getAppController().getTempData(CustomConstants.PUBLISH_CLICK_CURRENT_POSITION,true);
        iview.dataSuccess(mDataList,positon);
    }


}
