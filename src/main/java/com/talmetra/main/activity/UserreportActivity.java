/*
 * Hosts the user-report screen: the activity finds the report widget in its layout, registers
 * itself as the widget's view and starts it. It then answers the widget's callbacks by supplying
 * the reported user's uid and showing progress, success, failure and validation tips as toasts.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.model.form.UIDForm;
import com.app.report.IUserReportWidgetView;
import com.app.report.UserReportWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class UserreportActivity extends YFBaseActivity implements
		IUserReportWidgetView {
	private UserReportWidget reportWidget;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.user_report_title);
	};

	@Override
	protected void addViewAction() {
		super.addViewAction();
		showLeftBack(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected BaseWidget onCreateWidget() {
		reportWidget = (UserReportWidget) findViewById(R.id.widget_user_report);
		// The view is set before start() so that any callback the widget makes while starting
		// already reaches this activity.
		reportWidget.setWidgetView(this);
		reportWidget.start();
		return reportWidget;
	}

	@Override
	public String getReportUid() {
		// If no UIDForm was passed in, the activity finishes itself and still returns the empty
		// string, never null.
		String uid = "";
		UIDForm form = (UIDForm) getParam();
		if (null == form)
			finish();
		else
			uid = form.getUid();
		return uid;
	}

	@Override
	public void reportUserFail(String msg) {
		// A null or empty message falls back to the generic failure text; any other text is shown
		// as received.
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.user_report_fail)
				: msg);

	}

	@Override
	public void reportUserSuccess(String msg) {
		showToast(TextUtils.isEmpty(msg) ? getResString(R.string.user_report_success)
				: msg);
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress(R.string.user_report_being);
	}

	@Override
	public void reportReasonMustTip() {
		showToast(R.string.user_report_reason_tip);
		
	}

	@Override
	public void reportPhoneNeedTip() {
		showToast(R.string.user_report_phone_tip);
		
	}

	@Override
	public void reportReasonLengthTip() {
		showToast(R.string.user_report_reason_length_tip);
		
	}

	@Override
	public void reportTypeMustTip() {
		showToast(R.string.user_report_type_tip);
		
	}

}
