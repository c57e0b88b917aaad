/*
 * Shows the latest moments feed through a widget and turns its callbacks into toasts and
 * navigation, most of them showing the given message as is. After creation the activity registers
 * itself with ActivityManager, uses a ring toggle as its left button and adds an edit icon that
 * opens the publish screen.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.PhotoActivity;
import com.app.activity.YFBaseActivity;
import com.app.friendmoment.FriendMomentWidget;
import com.app.friendmoment.IFriendMomentWidgetView;
import com.app.model.ActivityManager;
import com.app.model.RuntimeData;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class FriendMomentActivity extends YFBaseActivity implements
		IFriendMomentWidgetView {

	FriendMomentWidget widget;

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		this.setTitle("最新动态");
		setLeftRing();
		// Registers this instance in the ActivityManager singleton; nothing in this class removes
		// it again.
		ActivityManager.getInstance().addActivity(this);
		this.setRightPic(R.drawable.iv_fm_edit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goTo(PublishMomentActivity.class, null);
			}
		});

	}

	@Override
	public void blackfail(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void blacksuccess(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void followSuccess(String error_reason) {
		showToast(error_reason);

	}

	@Override
	public void FristGreet(String error_reason) {
		showToast(error_reason);
	}

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (FriendMomentWidget) findViewById(R.id.widget_fm);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	public void toMorePhoto(PhotoForm form) {
		goTo(PhotoActivity.class, form);
	}

	public void getDataSuccess() {

	}

	@Override
	public void CancleZan(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void pullZanSuccess(String error_reason) {
		showToast(error_reason);
	}

	@Override
	public void noData() {
		showToast("没有更多的数据咯");
	}

	@Override
	public void greetFail(String error_reason) {
		showToast(error_reason);

	}

	@Override
	public void greetSuccess(String error_reason) {
		showToast(error_reason);

	}

	/**
	 * An overload with extra text and view parameters and an empty body; the one-argument
	 * greetFail above is the one that toasts.
	 */
	public void greetFail(String error_reason, String greet_worn, View sender) {
	};

	public void showPopwindow(String uid) {
	};

	@Override
	public void report(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		goTo(UserreportActivity.class, form);
	}

	@Override
	public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
		boolean result = false;
		// While the ring is open, back clicks the left button and is consumed, as on the discovery
		// screen; otherwise the superclass decides.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& RuntimeData.getInstance().isRingOpen) {
			Button left = this.getLeftBtn();
			left.performClick();
			result = true;
		} else {
			result = super.onKeyDownWidget(keyCode, event);
		}
		return result;
	}

	@Override
	public void requestDataFail(String error) {
		super.requestDataFail(error);
		showToast(error);
	}

	public void netUnable() {
		super.netUnable();
	};

	public void netUnablePrompt() {
		// After the base handling, the network error resource is also toasted.
		super.netUnablePrompt();
		showToast(R.string.string_user_net_error);
	};

}
