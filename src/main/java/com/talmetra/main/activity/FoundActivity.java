/*
 * Hosts the discovery screen: the widget's navigation callbacks each open another screen with no
 * parameter. The left title button is set up as a ring toggle in onCreateWidget. Request callbacks
 * run the base handling, then show a progress message, hide it on finish and toast failures.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.foundwidget.FoundWidget;
import com.app.foundwidget.IFoundWidgetView;
import com.app.model.RuntimeData;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class FoundActivity extends YFBaseActivity implements IFoundWidgetView {
	private FoundWidget foundWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		foundWidget = (FoundWidget) findViewById(R.id.foundWidget);
		foundWidget.setWidgetView(this);
		foundWidget.start();
		this.setLeftRing();
		return foundWidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		this.setTitle("发现");
	}

	@Override
	protected void addViewAction() {
	}

	@Override
	public void toShake() {
		goTo(ShakeActivity.class, null);

	}

	@Override
	public void toBottle() {
		goTo(BottleActivity.class, null);

	}

	@Override
	public void toOnline() {
		goTo(OnlineActivity.class, null);

	}

	@Override
	public void toLAWD() {
		goTo(YFSplashActivity.class,null);
	}

	@Override
	public void requestDataFail(String error) {
		super.requestDataFail(error);
		showToast(error);
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		this.showProgress("请求数据中");
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		this.hideProgress();
	}

	@Override
	public void toMyGift() {
		goTo(GiftReceiveActivity.class, null);
	}

	@Override
	public void toCharm() {
		goTo(CharmActivity.class, null);
	}

	@Override
	public void toWealth() {
		goTo(WealthActivity.class, null);
	}

	@Override
	public void toRedMan() {

	}

	@Override
	public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
		// When back is pressed with isRingOpen true, the left button's click runs and true is
		// returned, skipping the base key handling; with it false, the superclass decides.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& RuntimeData.getInstance().isRingOpen) {
			Button left = this.getLeftBtn();
			left.performClick();
			result = true;
		} else {
			result = super.onKeyDownWidget(keyCode, event);
		}
		return result;
	}
}
