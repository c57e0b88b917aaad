/*
 * A pull-to-refresh list widget showing the user's own moments. It acts as the IFMUserView for its
 * FMUserPresenter and forwards navigation and errors to the IFMUserWidgetView set by its host.
 * Pulling down reloads from the first page, pulling up asks for the next page, and one specific
 * EventBus string also reloads the first page. Deleting goes through a confirm dialog whose button
 * calls the presenter, which then calls delMoment back to remove the row.
 */
package com.app.friendmomentuserwidget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.form.PhotoForm;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

public class FMUserWidget extends BaseWidget implements IFMUserView {

	private IFMUserWidgetView iview;
	private UserAdapter adapter;
	private PullToRefreshListView prl_list;
	private ProgressBar pbar_wait;
	private TextView txt_nobody;
	private FMUserPresenter presenter;
	private Dialog dialog;

	public FMUserWidget(Context context) {
		super(context);
	}

	public FMUserWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FMUserWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_fmuser);
		prl_list = (PullToRefreshListView) findViewById(R.id.prl_fmuser);
		// The adapter receives the presenter field as it stands at this point, alongside the inner
		// ListView.
		adapter = new UserAdapter(getContext(), presenter, prl_list.getListView());
		prl_list.setAdapter(adapter);
		// BOTH allows pulling from either end, and the refresh listener maps these pulls to the
		// first page and the next page.
		prl_list.setMode(PullToRefreshBase.Mode.BOTH);

		txt_nobody = (TextView) findViewById(R.id.txt_nobody);
		pbar_wait = (ProgressBar) findViewById(R.id.pgb_userfm_wait);
		// The widget is registered here and unregistered in onDestroy, so it receives posted
		// String events only between the two.
		EventBus.getDefault().register(this);
	}

	/**
	 * EventBus calls this on the main thread for every posted String. Only the exact text below
	 * triggers a reload, and any other string is ignored.
	 */
	public void onEventMainThread(String content){
		if(content.equals("publish moment refresh my moment")){
			adapter.getFirstPage();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setWidgetView(IView iview) {
		this.iview = (IFMUserWidgetView) iview;
	}

	@Override
	protected void onAfterCreate() {
		adapter.getFirstPage();
	}

	@Override
	protected void addViewAction() {
		prl_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				adapter.getFirstPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				adapter.getNextPage();
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		// The presenter is created lazily once and then reused, and the same instance handles
		// delete confirmations in showDialog.
		if(presenter == null) {
			presenter = new FMUserPresenter(this);
		}
		return presenter;
	}

	@Override
	public void netUnable() {
		hideProgress();
	}

	private void hideProgress() {
		pbar_wait.setVisibility(View.GONE);
	}

	@Override
	public void netUnablePrompt() {
		hideProgress();
	}

	@Override
	public void startRequestData() {

	}

	@Override
	public void requestDataFinish() {
		// The presenter calls this after every moment response, so the refresh indicator stops
		// even on failure.
		prl_list.onRefreshComplete();
	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}

	@Override
	public void toGoodsList(String feed_id) {
		iview.toGoodsList(feed_id);
	}

	@Override
	public void noData() {
		iview.noData();
		// The refresh is also completed here, because on the last page no request is sent and so
		// no finish callback follows.
		prl_list.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void delMoment(int positon) {
		// Removes the row from the adapter and redraws the list. The position is the one captured
		// by the dialog that started the delete.
		adapter.remove(positon);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showDialog(final String id, final int position) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View vv = inflater.inflate(R.layout.delete_dialog, null);
		Button btn_sure = (Button) vv.findViewById(R.id.btn_dialog_sure);
		Button btn_cancle = (Button) vv.findViewById(R.id.btn_dialog_quxiao);
		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.delMoment(id, position);
				dialog.dismiss();
			}
		});
		// A new dialog is built on each call and kept in the field so both button listeners can
		// dismiss it.
		dialog = new Dialog(getContext(), R.style.Dialog_delete_Style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		dialog.setContentView(vv);
		// Touching outside closes the dialog without deleting, the same as the cancel button.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void delMoment(String error_reason) {
		iview.delMoment(error_reason);
	}

	@Override
	public void toMorePhoto(PhotoForm form) {
		iview.toMorePhoto(form);
	}

	@Override
	public void getDataSuccess() {
		adapter.datachanged();
		hideProgress();
		// The empty text is hidden because an earlier empty result may have shown it.
		txt_nobody.setVisibility(View.GONE);
		prl_list.onRefreshComplete();
	}

	@Override
	public void showNobody() {
		txt_nobody.setVisibility(View.VISIBLE);
		hideProgress();
		prl_list.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}

}
