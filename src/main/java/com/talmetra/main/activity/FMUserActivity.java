/*
 * Shows the current user's moments through a widget and turns its callbacks into navigation and
 * toasts. The title bar has a back button and an edit icon that opens the publish screen with no
 * parameter.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.PhotoActivity;
import com.app.activity.YFBaseActivity;
import com.app.friendmomentuserwidget.FMUserWidget;
import com.app.friendmomentuserwidget.IFMUserWidgetView;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

public class FMUserActivity extends YFBaseActivity implements IFMUserWidgetView {

	FMUserWidget widget;

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		this.setTitle("我的动态");
		this.showLeftBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.setRightPic(R.drawable.iv_fm_edit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goTo(PublishMomentActivity.class, null);
			}
		});
	}

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (FMUserWidget) findViewById(R.id.widget_fmuser);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	public void toGoodsList(String feed_id) {

		UIDForm form = new UIDForm();
		// The form's uid field carries the feed id here, not a user id.
		form.setUid(feed_id);
		goTo(MomentLUserActivity.class, form);
	}

	@Override
	public void noData() {
		showToast("没有更多的数据咯");
	}

	@Override
	public void delMoment(String error_reason) {
		// The widget's message is toasted as is, whatever the outcome of the delete.
		showToast(error_reason);
	}

	@Override
	public void toMorePhoto(PhotoForm form) {
		goTo(PhotoActivity.class, form);
	}

}
