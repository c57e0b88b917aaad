/*
 * Lets the user pick an avatar from the camera or the photo album. Both buttons forward to a
 * CameraPresenter, and successful activity results are handed back to that same presenter. Back
 * and home key-downs are swallowed before the base class sees them.
 */
package com.talmetra.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.persenter.Presenter;
import com.app.activity.presenter.CameraPresenter;
import com.app.ui.BaseActivity;
import com.talmetra.main.R;

/**
 * 会员中心模块的activity组件
 **/

public class VipActivity extends BaseActivity implements View.OnClickListener {
	String actionid;
	private Button btnCamera;
	private Button btnAlbum;
	/**
	 * Built when the field is initialised, so it exists before addViewAction wires the buttons and
	 * before any result arrives.
	 */
	private CameraPresenter cameraPresenter = new CameraPresenter(this);

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);

		setTitle(R.string.app_name);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		btnCamera = (Button) findViewById(R.id.btn_present_vip_avatar_from_camera);
		btnAlbum = (Button) findViewById(R.id.btn_present_vip_avatar_from_album);
		btnCamera.setOnClickListener(this);
		btnAlbum.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_present_vip_avatar_from_camera:
			cameraPresenter.getPicFromCamera();
			break;
		case R.id.btn_present_vip_avatar_from_album:
			cameraPresenter.getPicFromAlbum();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped here and never reach the presenter.
		if(resultCode==Activity.RESULT_OK) {
			if (null!=cameraPresenter) {
				cameraPresenter.onActivityResult(requestCode, resultCode, data);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps the base class from handling these two keys.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		} else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected Presenter getPresenter() {
		// No presenter is handed to the base class; the CameraPresenter field is used directly
		// instead.
		return null;
	}
}
