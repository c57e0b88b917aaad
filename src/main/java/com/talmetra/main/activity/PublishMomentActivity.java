/*
 * Screen for writing and publishing a moment, built on CameraActivity so it can take photos.
 * PublishMomentWidget does the work and calls back here to open the image bucket list, the zoom
 * view or the camera. The "发表" title-bar button asks the widget to publish. The selected images
 * live in the shared RuntimeData list, so both exits, the back arrow and the hardware back key,
 * clear that list before finishing. startRequestData and requestDataFinish show and hide a wait
 * dialog around each network request.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.momentwritewidget.IPublishWidgetView;
import com.app.momentwritewidget.PublishMomentWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * <PublishMomentActivity> Activity<添加动态页面>
 */
public class PublishMomentActivity extends CameraActivity implements IPublishWidgetView {

    private ProgressBar pbar;

    /**
     * 微件
     */
    private PublishMomentWidget widget;


    @Override
    protected BaseWidget onCreateWidget() {
        // The widget is bound here, and the publish button set in addViewAction reads this field,
        // so the field must be assigned before that button is clicked.
        widget = (PublishMomentWidget) findViewById(R.id.widget_publishmoment);
        widget.setWidgetView(this);
        widget.start();

        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("发表动态");

    }


    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the shared list matches the back-key path, so a later visit starts with
                // no images selected.
                RuntimeData.getInstance().getmDataList().clear();
                finish();
            }
        });

        setRightText("发表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                widget.publishMoment();
            }
        });

    }




	/*******************************************************************************************
     * 		IPublishWidgetView 实现
	 ******************************************************************************************/

    /**
     * 跳转至 图片选择列表页
     */
    @Override
    public void toImageBukerAct() {
        //m图桶列表
        goTo(ImageBuckerActivity.class,null);
    }

    /**
     * 跳转至 图片查看页
     */
    @Override
    public void toImageZoomAct() {
        // No form is passed, so nothing here tells ZoomImageActivity which image to show.
        goTo(ZoomImageActivity.class,null);
    }

    /**
     * 跳转至 拍照
     */
    @Override
    public void toTakePhoto(RequestDataCallback<String> callBack) {
        // Hands the widget's callback and CropActivity.class to the inherited camera helper.
        camera(callBack, CropActivity.class);
    }


    /**
     * 判断是否 点击返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and returns true after any progress dialog is hidden; every
        // other key returns whatever the superclass returns.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideProgress();
                // 清空当前选择的图片
                RuntimeData.getInstance().getmDataList().clear();
                finish();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

	/***************************************************************************
	 * 父类重写联网两方法
	 **************************************************************************/
    /**
     * 网络请求结束
     */
    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    /**
     * 开始网络请求
     */
    @Override
    public void startRequestData() {
        super.startRequestData();
        // The wait text stays on screen until requestDataFinish hides it.
        showProgress(getString(R.string.txt_toast_wait), true);
    }




}
