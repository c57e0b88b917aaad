/*
 * Shows one user's detail page through a details widget, which reads the target user from
 * getParamForm and calls back here for navigation and result messages. Title-bar clicks hand back
 * navigation and the popup menu to the widget. Report and gift-shop callbacks wrap the uid in a
 * form and open the next screen. Avatar viewing passes the nickname and large avatar as intent
 * extras instead.
 */
package com.talmetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.PhotoActivity;
import com.app.activity.YFBaseActivity;
import com.app.details.DetailsWidget;
import com.app.details.IDetailsWidgetView;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.talmetra.main.R;

public class DetailsActivity extends YFBaseActivity implements
		IDetailsWidgetView {

	private DetailsWidget detailsWidget = null;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		showLeftBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				detailsWidget.back();
			}
		});
		setRightPic(R.drawable.ic_menu_detials, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				detailsWidget.showPopWindow(v);
			}
		});
	}

	/**
	 * Empty override, so the base class version of this hook does not run on this screen.
	 */
	@Override
	protected void netisAvailable() {
	}

	@Override
	protected BaseWidget onCreateWidget() {
		detailsWidget = (DetailsWidget) findViewById(R.id.widget_details);
		detailsWidget.setWidgetView(this);
		detailsWidget.start();
		return detailsWidget;
	}

	@Override
	public void report(String uid) {
		if (MLog.debug) {
			MLog.i("Details", "report:"+uid);
		}
		UIDForm uidForm = new UIDForm();
		uidForm.setUid(uid);
		goTo(UserreportActivity.class, uidForm);
	}

	@Override
	public void nickName(String nickName) {
		setTitle(nickName);
	}

	@Override
	public void toMorePhotos(PhotoForm photoForm) {
		goTo(PhotoActivity.class, photoForm);
	}

	@Override
	public void greetSuccess(String error_string) {
		// Each success and failure callback shows the given text and falls back to a fixed
		// resource string only when it is null or empty; an empty string here shows the
		// greet-success resource.
		showToast(TextUtils.isEmpty(error_string) ? getResString(R.string.details_greet_success)
				: error_string);
	}

	@Override
	public void greetFail(String error_string) {
		showToast(TextUtils.isEmpty(error_string) ? getResString(R.string.details_greet_fail)
				: error_string);
	}

	@Override
	public void followSuccess(String error_string) {
		showToast(TextUtils.isEmpty(error_string) ? getResString(R.string.details_follow_success)
				: error_string);
	}

	@Override
	public void followFail(String error_string) {
		showToast(TextUtils.isEmpty(error_string) ? getResString(R.string.details_follow_fail)
				: error_string);
	}

	@Override
	public void blackSuccess(String error_string) {
		showToast(TextUtils.isEmpty(error_string) ? getResString(R.string.details_black_success)
				: error_string);
	}

	@Override
	public void blackFail(String error_string) {
		showToast(TextUtils.isEmpty(error_string) ? getResString(R.string.details_black_fail)
				: error_string);
	}

	@Override
	public void startRequestData() {
		// The base startRequestData is not called here; only the loading progress is shown.
		showProgress(R.string.details_loading, true);
	}

	@Override
	public UIDForm getParamForm() {
		// Casts whatever parameter was passed to goTo; any other form type would throw
		// ClassCastException here.
		return (UIDForm) this.getParam();
	}

	@Override
	public void lookAvatar(UserDetailP userDetailP) {
		Bundle bundle = new Bundle();
		// AvatarActivity receives the nickname under the key "name" and the large avatar under
		// "img".
		bundle.putString("name", userDetailP.getNickname());
		bundle.putString("img", userDetailP.getBig_avatar());
		Intent intent = new Intent(this, AvatarActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void goGiftShop(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		goTo(GiftShopActivity.class, form);
	}

}
