/*
 * Who-viewed-me screen. It binds a LookedWidget and adds a back arrow that closes the activity. A
 * refresh icon asks the widget to reload, and progress shows while a request is pending.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.lookedmewidget.ILookedWidgetView;
import com.app.lookedmewidget.LookedWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * @description 谁看过我
 */
public class LookedMeActivity extends YFBaseActivity implements
		ILookedWidgetView {
	/**
	 * Assigned only in onCreateWidget. The refresh listener reads it at tap time, so it must be
	 * set before that icon is tapped.
	 */
	public LookedWidget iwidget;

	@Override
	protected BaseWidget onCreateWidget() {
		iwidget = (LookedWidget) findViewById(R.id.looked_widget);
		iwidget.setWidgetView(this);
		iwidget.start();
		return iwidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightPic(R.drawable.refresh, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iwidget.refresh();
			}
		});

		setTitle(R.string.looked_title);
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress(R.string.string_user_get_phone_check_num, true);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	public void requestDataFail(String errorMessage) {
		super.requestDataFail(errorMessage);
	}
}
