/*
 * Hosts the widget for burning private photos after viewing and follows its loading steps. Each
 * callback first runs the base handler. Progress is then shown when a request starts and hidden
 * when it finishes or fails.
 */
package com.talmetra.main.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.message.imageburn.IImageBurnWidgetView;
import com.app.message.imageburn.ImageBurnWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * @description 私密照片燃点烧
 */
public class ImgBurnActivity extends YFBaseActivity implements
		IImageBurnWidgetView {

	private ImageBurnWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		// The cast needs R.id.widget_imgburn to be an ImageBurnWidget in the layout. The view is
		// set before start, so the widget already has it when it starts.
		widget = (ImageBurnWidget) findViewById(R.id.widget_imgburn);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress("数据加载中", true);
	}

	@Override
	public void requestDataFail(String errorMessage) {
		super.requestDataFail(errorMessage);
		hideProgress();
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}
	
}
