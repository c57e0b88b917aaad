/*
 * Shows a static explanation widget under a fixed title, with a back arrow that finishes the
 * activity.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.charmrankwidget.WhatIsWealthWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class WealthAboutActivity extends YFBaseActivity {
	private WhatIsWealthWidget widget;
	@Override
	protected BaseWidget onCreateWidget() {
		widget=(WhatIsWealthWidget) findViewById(R.id.widget_wealthabout);
		// Unlike most screens here, no widget view is set before start(), so this activity
		// receives no widget callbacks.
		widget.start();
		return widget;
	}
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("关于土豪值");
	}
	@Override
	protected void addViewAction() {
		super.addViewAction();
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
}
