/*
 * Shows the score widget for the question feature and turns its callbacks into navigation.
 * Answering opens YfAnswerActivity, checking answers opens YfCheckAnswerActivity, and sending a
 * question or mail opens P2PChatActivity. Request failures go to the base class and are also shown
 * as a toast.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yfscore.IYfScorewidgetView;
import com.app.yfscore.YfScoreWidget;
import com.talmetra.main.R;
import com.torvedor.xunhuan.activity.P2PChatActivity;

public class YfScoreActivity extends YFBaseActivity implements
		IYfScorewidgetView {
	private YfScoreWidget scoreWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		scoreWidget = (YfScoreWidget) findViewById(R.id.widget_yfscore);
		scoreWidget.setWidgetView(this);
		scoreWidget.start();
		return scoreWidget;
	}

	@Override
	public void answerQuesiton() {
		// After a successful submit, YfAnswerActivity finishes and opens a new score screen on top
		// of this one.
		goTo(YfAnswerActivity.class, null);
	}

	@Override
	public void sendQuestion() {
		// sendQuestion and sendmail both open P2PChatActivity with no parameter.
		goTo(P2PChatActivity.class, null);
	}

	@Override
	public void sendmail() {
		goTo(P2PChatActivity.class, null);
	}

	@Override
	public void checkAnswers() {
		goTo(YfCheckAnswerActivity.class, null);
	}

	@Override
	public void requestDataFail(String message) {
		super.requestDataFail(message);
		showToast(message);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YfScoreActivity.this.finish();

			}
		});
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("恋爱问答");
	}

	@Override
	public void showYfScore() {
		// Starts another YfScoreActivity on top of the current one rather than refreshing this one
		// in place.
		goTo(YfScoreActivity.class, null);
	}

	@Override
	public void setYfQuestion() {
		
	}
}
