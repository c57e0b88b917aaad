/*
 * Shows the answers widget under a fixed title, with a back arrow that finishes the activity. The
 * widget is started without a view callback, so this activity handles none of its events.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.checkanswers.YfcheckAnsswerWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class YfCheckAnswerActivity extends YFBaseActivity {
	private YfcheckAnsswerWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (YfcheckAnsswerWidget) findViewById(R.id.widget_yfcheckanswer);
		widget.start();
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("查看答案");
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		// The arrow is added after the base class's own addViewAction has run.
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YfCheckAnswerActivity.this.finish();

			}
		});
	}
}
