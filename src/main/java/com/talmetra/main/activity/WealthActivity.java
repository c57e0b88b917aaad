/*
 * Shows the wealth ranking widget and handles its two navigation callbacks. One opens the
 * explanation screen, and the other opens a user's details page with a UIDForm carrying the chosen
 * uid.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.charmrankwidget.ICharmRankWidgetView;
import com.app.charmrankwidget.WealthRankWidget;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class WealthActivity extends YFBaseActivity implements
		ICharmRankWidgetView {
	private WealthRankWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (WealthRankWidget) findViewById(R.id.widget_wealth);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("土豪榜");
		// The back arrow is wired here in onAfterCreate, not in addViewAction as on the
		// explanation screen.
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void toExplainCharm() {
		// Passing null means the explanation screen receives no parameter.
		goTo(WealthAboutActivity.class, null);
	}

	@Override
	public void visit(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		goTo(DetailsActivity.class, form);
	}

}
