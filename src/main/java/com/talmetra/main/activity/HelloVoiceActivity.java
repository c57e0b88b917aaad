/*
 * Sets up a voice greeting with a right-hand text button whose click calls the widget's jump. The
 * label is chosen in onCreateWidget, "跳过" for a new user and "保存" otherwise, and applied in
 * addViewAction, which depends on that order. The widget can replace the label later through
 * changeRightText.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.hellovoice.HelloVoiceWidget;
import com.app.hellovoice.IHelloVoiceWidgetView;
import com.app.model.RuntimeData;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class HelloVoiceActivity extends YFBaseActivity implements
		IHelloVoiceWidgetView {
	private HelloVoiceWidget myWidget;
	private String rightText;

	@Override
	protected BaseWidget onCreateWidget() {
		myWidget = (HelloVoiceWidget) findViewById(R.id.helloVoiceWidget);
		myWidget.setWidgetView(this);
		myWidget.start();
		if (RuntimeData.getInstance().whetherNew) {
			rightText = "跳过";
		} else {
			rightText = "保存";
		}
		return myWidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("语音招呼");
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setRightText(rightText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myWidget.jump();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The back arrow is added only for users who are not new, and it is set again on every
		// resume.
		if (!(RuntimeData.getInstance().whetherNew)) {
			setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		this.hideProgress();
	}

	@Override
	public void requestDataFail(String error) {
		super.requestDataFail(error);
		this.hideProgress();
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		this.showProgress("请求数据中");
	}

	@Override
	public void skip() {
		myWidget.skip();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back calls the widget's skip and is consumed; every other key returns false without
		// reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myWidget.skip();
			result = true;
		}
		return result;
	}

	@Override
	public void changeRightText(String text) {
		// Stores the text and sets the button again with a fresh listener, so it shows the new
		// label and still calls jump.
		this.rightText = text;
		setRightText(rightText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myWidget.jump();
			}
		});
	}

}
