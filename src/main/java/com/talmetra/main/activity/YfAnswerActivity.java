/*
 * Runs the answer-questions widget and appends the step text the widget passes in to the title.
 * After a successful submit it opens the score screen and finishes itself.
 */
package com.talmetra.main.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yfanswer.IYfAnswerWidgetView;
import com.app.yfanswer.YfAnswerWidget;
import com.talmetra.main.R;

public class YfAnswerActivity extends YFBaseActivity implements
		IYfAnswerWidgetView {

	private YfAnswerWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (YfAnswerWidget) findViewById(R.id.widget_yfanswer);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	public void submitSuccess() {
		goTo(YfScoreActivity.class, null);
		finish();
	}

	@Override
	public void requestDataFail(String message) {
		super.requestDataFail(message);
		showToast(message);
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
	}

	/**
	 * Left empty, so no progress dialog appears when a request starts, though requestDataFinish
	 * still calls hideProgress.
	 */
	@Override
	public void startRequestData() {

	}

	@Override
	public void requestDataFinish() {
		hideProgress();
	}

	@Override
	public void setpNext(String step) {
		// The step text is appended directly after a fixed prefix.
		setTitle("回答问题" + step);
	}

}
