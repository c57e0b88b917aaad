/*
 * Shows the album-type picker. onCreateWidget binds an ImageBucketWidget from the layout, makes
 * this activity its view and starts it. When the widget reports a choice through toChooseImage,
 * the activity opens ImageChooseActivity with that form and then finishes.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.imgbuker.IImageBuckerWidgetView;
import com.app.imgbuker.ImageBucketWidget;
import com.app.model.form.ImageBukerForm;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * @description 图片相册类型选择界面
 */
public class ImageBuckerActivity extends YFBaseActivity implements IImageBuckerWidgetView {

	
	private ImageBucketWidget widget;
	@Override
	protected BaseWidget onCreateWidget() {
		widget=(ImageBucketWidget) findViewById(R.id.widget_imgbucker);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}
	@Override
	public void toChooseImage(ImageBukerForm form) {
		goTo(ImageChooseActivity.class, form);
		// Finishing here takes the picker off the back stack, so leaving the image chooser does
		// not return to it.
		finish();
	}
	
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("相册");
		showLeftBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageBuckerActivity.this.finish();
			}
		});
	}
}
