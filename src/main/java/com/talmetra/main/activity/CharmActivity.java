/*
 * Overrides WealthActivity's widget setup to find widget_charm, set it to the CHARM rank type and
 * start it, then sets the title after the base setup runs.
 */
package com.talmetra.main.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.app.charmrankwidget.WealthRankWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/** The charm rank: WealthActivity's screen over the gifts received; its explainer is a dialog. */
public class CharmActivity extends WealthActivity {

	@Override
	protected BaseWidget onCreateWidget() {
		WealthRankWidget widget = (WealthRankWidget) findViewById(R.id.widget_charm);
		widget.setWidgetView(this);
		widget.setRankType(WealthRankWidget.CHARM);
		widget.start();
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		// Set after the base setup, so this title is the last one set.
		setTitle("魅力榜");
	}

	@Override
	public void toExplainCharm() {
		new AlertDialog.Builder(this).setTitle(R.string.charm_about_title).setMessage(R.string.charm_about)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
