/*
 * Wraps a web widget that loads the page described by the WebForm passed to this activity, and
 * swaps between that page and a network-error view. webError hides the page and shows the error
 * view. refresh, reached from the error button or the title-bar refresh, reverses this and
 * reloads. Back presses go to the widget first and finish the activity only when the widget does
 * not consume them.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.model.form.WebForm;
import com.app.ui.BaseWidget;
import com.app.webwidget.IWebWidgetView;
import com.app.webwidget.WebWidget;
import com.talmetra.main.R;

public class WebActivity extends YFBaseActivity implements IWebWidgetView {
	private WebWidget webWidget = null;
	private View netErrorView = null;
	private Button btnRefresh = null;
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		
		// addViewAction attaches a listener to btnRefresh, so both views have to be looked up
		// before that method runs.
		netErrorView = findViewById(R.id.network_error);
		btnRefresh = (Button) findViewById(R.id.btn_network_error);
	}
	
	
	@Override
	protected BaseWidget onCreateWidget() {
		webWidget = (WebWidget) findViewById(R.id.widget_web);
		webWidget.start(this, "", true);
		return webWidget;
	}
	

	@Override
	protected void addViewAction() {
		super.addViewAction();
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		
		showLeftBack(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The title-bar arrow takes the same path as a hardware back key, and its null
				// event is passed on to the widget.
				onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
		
		showRightRefresh(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
	}
	
	private void refresh() {
		netErrorView.setVisibility(View.GONE);
		webWidget.setVisibility(View.VISIBLE);
		webWidget.refresh();
	}
	
	@Override
	public WebForm getForm() {
		return (WebForm) getParam();
	}


	@Override
	public void webError() {
		netErrorView.setVisibility(View.VISIBLE);
		webWidget.setVisibility(View.GONE);
	}


	@Override
	public void title(String title) {
		setTitle(title);
	}


	@Override
	public void loadAlipay() {
		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back return false and are not passed to the superclass.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the widget returns false, the activity finishes and still reports the key as
			// handled.
			result = webWidget.onKeyDown(keyCode, event);
			if (result == false) {
				finish();
				result = true;
			}
		}
		return result;
	}
}
