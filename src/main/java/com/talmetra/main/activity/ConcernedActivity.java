/*
 * Looks up the concerned widget in the layout, makes this activity its view and starts it when the
 * base class asks for a widget. The title bar gets a back arrow that closes the screen and a
 * refresh icon that calls the widget's refresh. Request start and finish callbacks run the base
 * class handling and then show or hide a progress indicator.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.concernedwidget.ConcernedWidget;
import com.app.concernedwidget.IConcernedWidgetView;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class ConcernedActivity extends YFBaseActivity implements IConcernedWidgetView {
	public ConcernedWidget iwidget;

	@Override
	protected BaseWidget onCreateWidget() {
		this.iwidget = (ConcernedWidget) findViewById(R.id.concerned_widget);
		this.iwidget.setWidgetView(this);
		this.iwidget.start();
		return this.iwidget;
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
		this.setRightPic(R.drawable.refresh, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iwidget.refresh();
			}
		});
		this.setTitle(R.string.concerned_title);
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		this.showProgress(R.string.string_user_get_phone_check_num, true);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		this.hideProgress();
	}

	@Override
	public void requestDataFail(String error) {
		super.requestDataFail(error);
	}

}
