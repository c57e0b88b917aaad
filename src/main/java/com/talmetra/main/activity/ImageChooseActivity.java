/*
 * Shows the images of one album for selection. The widget is bound, given this activity as its
 * view and started. Through this activity it can read the album form with getform and set the
 * title with setTitletxt.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.imgchoose.IImageChooseWidgetView;
import com.app.imgchoose.ImageChooseWidget;
import com.app.model.form.ImageBukerForm;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * @description 图片选择界面
 */
public class ImageChooseActivity extends YFBaseActivity implements IImageChooseWidgetView{

	
	private ImageChooseWidget widget;
	@Override
	protected BaseWidget onCreateWidget() {
		widget=(ImageChooseWidget) findViewById(R.id.widget_imgchoose);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}
	
	@Override
	public ImageBukerForm getform() {
		// Casts the launch parameter, which ImageBuckerActivity passes to goTo. A parameter of any
		// other type throws ClassCastException.
		return (ImageBukerForm) getParam();
	}
	
	@Override
	public void setTitletxt(String txt) {
		setTitle(txt);
	}
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageChooseActivity.this.finish();
			}
		});
	}
}
