/*
 * Shows the intro widget for the question feature. When the widget calls toSetQuestion, the
 * question-setting screen opens and this one is finished, so going back from there skips it.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSplashWidget;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;
import com.talmetra.main.R;

public class YFSplashActivity extends YFBaseActivity implements
		IYuanFenZhiShuView {
	private YFSplashWidget yfSplashWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		yfSplashWidget = (YFSplashWidget) findViewById(R.id.yfSplashWidget);
		yfSplashWidget.setWidgetView(this);
		yfSplashWidget.start();
		return yfSplashWidget;
	};

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		// As in YFSetQuestionActivity, the title bar is set up before super.onAfterCreate.
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YFSplashActivity.this.finish();

			}
		});
		setTitle("恋爱问答");
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	public void toSetQuestion() {
		goTo(YFSetQuestionActivity.class, null);
		finish();
	}

}
