/*
 * Shows the gift shop for the user whose uid arrives as a UIDForm parameter, which the widget
 * reads through getParamForm. Failures toast the error and hide progress, and the back button
 * closes the screen.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.giftwidget.GiftShopWidget;
import com.app.giftwidget.IGiftWidgetView;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class GiftShopActivity extends YFBaseActivity implements
		IGiftWidgetView {
	GiftShopWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (GiftShopWidget) findViewById(R.id.widget_giftshop);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.txt_gift_shop);
	}

	@Override
	public void requestDataFail(String error) {
		showToast(error);
		hideProgress();
	}

	@Override
	protected void addViewAction() {
		showLeftBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GiftShopActivity.this.finish();
			}
		});
	}


	@Override
	public UIDForm getParamForm() {
		UIDForm form = (UIDForm) this.getParam();
		// Without a form the activity is finished, but null is still returned, so the caller must
		// handle it.
		if (form == null) {
			this.finish();
		}
		return form;

	}

	@Override
	public void getDataSuccess() {
		
	}

}
