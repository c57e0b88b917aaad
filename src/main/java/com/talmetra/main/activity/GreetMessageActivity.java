/*
 * The widget is started with this activity passed to start, not through setWidgetView. The title
 * bar closes the screen or refreshes the widget. Callbacks toast a fixed message when the list is
 * already at its end and the given text for greet results.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.message.GreetMessageWidget;
import com.app.message.greet.IGreetMessageWidgetView;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * 打招呼信息列表
 */
public class GreetMessageActivity extends YFBaseActivity implements IGreetMessageWidgetView {
	private GreetMessageWidget widget = null;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		this.setTitle(R.string.greet_message_title);
	}

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (GreetMessageWidget) findViewById(R.id.widget_greet_message);
		widget.start(this);
		return widget;
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		this.showLeftBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.showRightRefresh(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				widget.refresh();
			}
		});
	}

	@Override
	public void alreadyLast() {
		showToast(R.string.greet_message_last);
	}

	@Override
	public void greetFail(String error_string) {
		showToast(error_string);
	}

	@Override
	public void greetSuccess(String error_string) {
		showToast(error_string);
	}
}
