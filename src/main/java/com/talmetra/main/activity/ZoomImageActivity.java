/*
 * Shows an image zoom widget, registering this activity as its view and starting it, with no
 * callbacks of its own.
 */
package com.talmetra.main.activity;

import com.app.activity.YFBaseActivity;
import com.app.imagezoom.IZoomWidgetView;
import com.app.imagezoom.ZoomImageWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class ZoomImageActivity extends YFBaseActivity implements IZoomWidgetView {
	private ZoomImageWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget=(ZoomImageWidget) findViewById(R.id.widget_zoomimage);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

}
