/*
 * Shows the question-setting widget. The back arrow finishes the activity, the "保存" text asks the
 * widget to save, and the widget's request to pick questions opens the choose-question screen with
 * the form it supplies.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.model.form.Form;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSetQuestionWidget;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuMainView;
import com.talmetra.main.R;

public class YFSetQuestionActivity extends YFBaseActivity implements
		IYuanFenZhiShuMainView {
	private YFSetQuestionWidget yfWidget;

	@Override
	public void toChooseQuestion(Form form) {
		// The form is passed through unchanged, and the choose-question screen casts it to
		// CategoryIdForm.
		goTo(YFChooseQuestionActivity.class, form);
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		// Title-bar items are set before super.onAfterCreate runs, the reverse of the order used
		// by most screens here.
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightText("保存", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yfWidget.saveQuestion();
			}
		});
		setTitle("恋爱问答");
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	protected BaseWidget onCreateWidget() {
		yfWidget = (YFSetQuestionWidget) findViewById(R.id.YFSetQuestionWidget);
		yfWidget.setWidgetView(this);
		yfWidget.start();
		return yfWidget;
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress("读取数据中");
	}

	@Override
	public void requestDataFail(String message) {
		showToast(message);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
