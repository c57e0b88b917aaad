/*
 * Hosts the matching list screen together with an ad banner. The list widget is started with this
 * activity as its view, and the ad widget is registered with the base class and asked for the
 * search-position ad. The activity handles list callbacks for load results, greetings, follows and
 * opening a user's details. It also toggles a network-error view: netUnable shows it with a button
 * that opens network settings, and netisAvailable hides it and reloads the first page.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.adwidget.ADWidget;
import com.app.model.ActivityManager;
import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.ADB;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.app.yuanfen.IYuanFenWidgetView;
import com.app.yuanfen.YuanfenPresenter;
import com.app.yuanfen.YuanfenWidget;
import com.talmetra.main.R;

/**
 * 缘分模块的activity组件
 */
public class YuanFenActivity extends YFBaseActivity implements
		IYuanFenWidgetView {
	private YuanfenWidget widget = null;
	private ADWidget adWidget;

	private View title_top;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.souyuan_title);
		title_top = findViewById(R.id.title);
		ActivityManager.getInstance().addActivity(this);
		setLeftRing();
		setRightPic(R.drawable.iv_top_zhengyou, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goTo(UserConditionActivity.class, null);
			}
		});
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
	}

	@Override
	protected void netisAvailable() {
		super.netisAvailable();

		// Only an error view that is currently visible triggers a reload, so a network-available
		// event while the list is showing does nothing beyond the base class's handling.
		View v = findViewById(R.id.network_error);
		if (v.getVisibility() == View.VISIBLE) {
			v.setVisibility(View.GONE);
			// The widget's presenter is cast to YuanfenPresenter so that the first page can be
			// requested again.
			YuanfenPresenter yuanfenPresenter = (YuanfenPresenter) widget.getPresenter();
			yuanfenPresenter.getFirstPage();

		}
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		widget.refresh();
	}

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (YuanfenWidget) findViewById(R.id.widget_yuanfen);
		widget.setWidgetView(this);
		widget.start();
        adWidget =(ADWidget)findViewById(R.id.widget_ad);
        // Only the list widget is returned to the base class; the ad widget is added through
        // registerWidget instead.
        registerWidget(adWidget);
        adWidget.start();
        adWidget.getAD(ADB.ADPosition.SEARCH);
		return widget;
	}

	@Override
	protected Presenter getPresenter() {
		return null;
	}

	@Override
	public void getDataFail(String msg) {
		hideProgress();
		// An empty message shows the generic load-failure text; any other text is shown as
		// received.
		if (msg.length() == 0) {
			showToast(R.string.app_data_fail);
		} else {
			showToast(msg);
		}
	}

	@Override
	public void getDataSuccess() {
		hideProgress();
	}

	@Override
	public void greetSuccess(String msg) {
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.app_great_success_default)
				: msg);
	}

	@Override
	public void greetFail(String msg) {
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.app_great_fail)
				: msg);
	}

	@Override
	public void greetFirst(String msg) {
		// The shown text is the server message, or the default success text when it is empty, with
		// the first-greeting suffix appended. An empty msg therefore becomes the default text
		// followed by that suffix.
		msg = TextUtils.isEmpty(msg) ? getResString(R.string.app_great_success_default)
				: msg;
		msg += getResString(R.string.app_great_success_first);
		showToast(msg);
	}

	@Override
	public void visite(String uid) {
		MLog.i("visite", uid);
		UIDForm uf = new UIDForm();
		uf.setUid(uid);
		goTo(DetailsActivity.class, uf);
	}

	@Override
	public void netUnable() {
		hideProgress();
		View v = findViewById(R.id.network_error);
		v.setVisibility(View.VISIBLE);
		Button btnNetError = (Button) v.findViewById(R.id.btn_network_error);
		// Each call sets the button text and its listener again, so repeated calls leave a single
		// listener.
		btnNetError.setText(R.string.net_unable_open_netsetting_onpage);
		// Inside the listener, v is the error view: it is hidden, and its button stays for next time.
		btnNetError.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				openNetSetting();
				v.setVisibility(View.GONE);
			}
		});
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void followeSuccess() {

	}

	@Override
	public void followeFail(String fail) {
		showToast(fail);
	}

	@Override
	public void conditionSearch() {

	}

	@Override
	public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		// While RuntimeData reports the ring open, back becomes a tap on the left title button and
		// counts as handled; otherwise the base class decides.
		if (keyCode == KeyEvent.KEYCODE_BACK&&RuntimeData.getInstance().isRingOpen) {
			Button btn = getLeftBtn();
			btn.performClick();
			isHandle = true;
		} else {
			isHandle =super.onKeyDownWidget(keyCode, event);
		}
		return isHandle;
	}
}
