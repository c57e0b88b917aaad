/*
 * Shows the gifts the user has received through a widget. Choosing to send a gift wraps the target
 * uid in a form and opens the gift shop. Request start shows a progress message and finish hides
 * it, and the back button added in addViewAction closes the screen.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.giftreceive.GiftReceiveWidget;
import com.app.giftreceive.IGiftReceiveWidgetView;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class GiftReceiveActivity extends YFBaseActivity implements
		IGiftReceiveWidgetView {

	private GiftReceiveWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (GiftReceiveWidget) findViewById(R.id.widget_giftreceive);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	public void goGiftShop(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		goTo(GiftShopActivity.class, form);
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("我的礼物");
	}

	@Override
	public void requestDataFail(String error) {
		// The base requestDataFail is not called; the error is toasted and progress hidden.
		showToast(error);
		hideProgress();
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		this.showProgress("请求数据中");
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		this.hideProgress();
	}

	@Override
	protected void addViewAction() {
		showLeftBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GiftReceiveActivity.this.finish();
			}
		});
	}

}
