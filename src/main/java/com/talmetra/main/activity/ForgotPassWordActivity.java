/*
 * onCreateWidget sets the title and a back arrow, binds the widget to this view and starts it.
 * Success and failure messages are toasted only when non-empty, while the empty-phone message is
 * shown without that check.
 */
package com.talmetra.main.activity;

import android.text.TextUtils;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.findpassword.ForgotPassWordWidget;
import com.app.findpassword.IForgotPasswordView;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * 忘记密码
 */
public class ForgotPassWordActivity extends YFBaseActivity implements IForgotPasswordView {
	private ForgotPassWordWidget forgotPassWordWidget = null;

	@Override
	protected BaseWidget onCreateWidget() {
		this.setTitle(this.getResString(R.string.forgot_title));
		forgotPassWordWidget = (ForgotPassWordWidget) findViewById(R.id.widget_forgot_password);
		this.setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		forgotPassWordWidget.setWidgetView(this);
		forgotPassWordWidget.start();
		return forgotPassWordWidget;
	}

	@Override
	public void success(String s) {
		if (!TextUtils.isEmpty(s))
			showToast(s);
	}

	@Override
	public void faild(String s) {
		if (!TextUtils.isEmpty(s))
			showToast(s);
	}

	@Override
	public void phoneEmpty(String s) {
		showToast(s);
	}
}
