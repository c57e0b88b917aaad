/*
 * Login screen that turns LoginWidget callbacks into feedback. Progress shows while a request runs
 * and is hidden when it finishes or fails. Either failure callback also shows a toast.
 * Registration closes this screen, while password recovery keeps it underneath. Each
 * getStartProcess call builds a new StartProcessImpl, and Back is intercepted to notify the
 * service before closing.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.login.ILoginWidgetView;
import com.app.login.LoginWidget;
import com.app.model.StartProcess;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;
import com.talmetra.process.StartProcessImpl;

/**
 * @description : 登录activity
 */
public class LoginActivity extends YFBaseActivity implements ILoginWidgetView {
	private LoginWidget loginWidget = null;

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.login_title);
		netUnable();
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
	}

	@Override
	protected BaseWidget onCreateWidget() {
		loginWidget = (LoginWidget) findViewById(R.id.widget_login);
		// Unlike the other screens here, start receives the activity itself, and the widget view
		// is registered afterwards.
		loginWidget.start(this);
		loginWidget.setWidgetView(this);
		return loginWidget;
	}

	@Override
	public void startRequestData() {
		showProgress(getResString(R.string.login_being), true);
	}

	@Override
	public void loginFail(String errorMsg) {
		hideProgress();
		showToast(errorMsg);
	}

	@Override
	public void loginFail() {
		hideProgress();
		showToast(R.string.login_err_fail);
	}

	@Override
	public void toRegister() {
		goTo(RegisterActivity.class, null);
		finish();
	}

	@Override
	public void toFindPassword() {
		// There is no finish here, so returning from password recovery lands back on this screen.
		goTo(ForgotPassWordActivity.class, null);
	}

	@Override
	public StartProcess getStartProcess() {
		return new StartProcessImpl();
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			// Only a Back key-down is consumed (it returns true), so the base handler never sees
			// it. Every other key is passed to super.
			sendBackIntentToService(true);
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
