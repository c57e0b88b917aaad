/*
 * Lets the user pick questions from one category. The CategoryIdForm passed in gives the widget
 * its category id and invite message and gives the title its name. The title is then replaced by a
 * count of selected questions against the required number. The "保存" title-bar text sends the
 * selection to the server through the widget.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSetQuestionMainWidget;
import com.app.yuanfenzhishu.i.IYFSetQuestionMainView;
import com.app.yuanfenzhishu.util.CategoryIdForm;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.talmetra.main.R;
import com.umeng.analytics.MobclickAgent;

public class YFChooseQuestionActivity extends YFBaseActivity implements IYFSetQuestionMainView {
	private YFSetQuestionMainWidget yfQuestionWidget;
	@Override
	protected BaseWidget onCreateWidget() {
		this.yfQuestionWidget=(YFSetQuestionMainWidget) findViewById(R.id.yfquestionwidget);
		yfQuestionWidget.setWidgetView(this);
		yfQuestionWidget.start();
		return yfQuestionWidget;
	}

	@Override
	public void changeData(int checkedId, String title) {

	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		// This screen must be opened with a CategoryIdForm as its parameter.
		CategoryIdForm idForm = (CategoryIdForm) getParam();
		yfQuestionWidget.setCategoryId(idForm.getCategoryId());
		yfQuestionWidget.setInviteTitle(idForm.getInvite_message());
		setTitle(idForm.getCategotyName());
		// 标题显示已选问题数
		setSelectedQuestionNum();
		
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress("请求数据中");
	}
	@Override
	protected void onResume() {
		// The analytics event is sent on every resume, before super.onResume().
		MobclickAgent.onEvent(this, "10005");
		super.onResume();
	}
	@Override
	public void setSelectedQuestionNum() {
		setRightText("保存", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yfQuestionWidget.sendQuestionToServer();
				
				
			}
		});
		// The count comes from the shared static YFZSUtil.selectedQuestion, so 3 picked of 10
		// needed shows "3 / 10". It overwrites the category-name title set just before; each call
		// also sets the save listener again.
		setTitle(YFZSUtil.selectedQuestion.size() + " / "
				+ YFZSUtil.need_question_num);
	}

	@Override
	public void showAllIsSelectedWarning() {
		showToast("已经到达能选问题的上限");
	}

	@Override
	public void requestDataFail(String message) {
		showToast(message);
		
	}

}
