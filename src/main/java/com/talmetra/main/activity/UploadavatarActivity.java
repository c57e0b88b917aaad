/*
 * Avatar upload screen built on CameraActivity, hosting UploadavatarWidget. The widget asks this
 * activity for album, camera or take-picture results. Each request is passed to an inherited
 * helper together with CropActivity and the widget's callback. The title-bar skip button and the
 * back key both call the widget's skip, and the back key also finishes the activity.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.controller.RequestDataCallback;
import com.app.model.ActivityManager;
import com.app.ui.BaseWidget;
import com.app.uploadavatar.IUploadavatarWidgetView;
import com.app.uploadavatar.UploadavatarWidget;
import com.talmetra.main.R;

/**
 * 修改头像页
 */
public class UploadavatarActivity extends CameraActivity implements IUploadavatarWidgetView {

	private UploadavatarWidget uploadWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		// Registration with the ActivityManager happens here in onCreateWidget, not in
		// onAfterCreate.
		ActivityManager.getInstance().addActivity(this);
		uploadWidget = (UploadavatarWidget) findViewById(R.id.widget_uploadavatar);
		uploadWidget.setWidgetView(this);
		uploadWidget.start();
		return uploadWidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.uploadavatar);
		// The listener uses uploadWidget, so onCreateWidget must have assigned it before the
		// button is clicked.
		setRightText(R.string.skip, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadWidget.skip();
			}
		});
	}

	@Override
	public void updateSuccess(String msg) {
	}

	/*******************************************************************************************
	 *                      				IUploadavatarWidgetView 接口类实现
	 ***************************************************************************************/

	@Override
	public void toAlbum(RequestDataCallback<String> callBack) {
		selectAlbum(callBack,CropActivity.class);
	}

	@Override
	public void toTakePhoto(RequestDataCallback<String> callBack) {
		camera(callBack,CropActivity.class);
	}

	@Override
	public void takePicture(RequestDataCallback<String> callBack) {
		// Calls the inherited three-argument overload, not this method, so there is no recursion.
		takePicture(callBack,CropActivity.class,1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; every other key returns false without calling super.
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				uploadWidget.skip();
				result = true;
				finish();
				break;
		}

		return result;
	}

}
