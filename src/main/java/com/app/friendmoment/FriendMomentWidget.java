/*
 * Hosts the friend-moment pull-to-refresh list, wires the list, its adapter and the presenter
 * together, and relays presenter results to the outer widget view. Pulling down reloads the first
 * page and pulling up loads the next, and each load result stops the refresh indicator. The
 * more-button dialog remembers the uid it was opened for, so its buttons act on that user. The
 * presenter is created lazily in getPresenter and must exist before onCreateContent builds the
 * adapter with it.
 */
package com.app.friendmoment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.app.activity.persenter.Presenter;
import com.app.model.form.PhotoForm;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FriendMomentWidget extends BaseWidget implements
		IFriendMomentView,View.OnClickListener {
	private FriendMomentPresenter presenter = null;
	private FriendMomentAdapter adapter;
	private PullToRefreshListView prlist = null;
	private IFriendMomentWidgetView iview;
	private String uid;
	private Dialog dialog;
	private ProgressBar pbar_wait;
	
	public FriendMomentWidget(Context context) {
		super(context);
	}

	public FriendMomentWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendMomentWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void netUnable() {
		// Hides the wait bar before forwarding, so a failed load does not leave it showing.
		hideProgress();
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		hideProgress();
		iview.netUnablePrompt();
	}

	@Override
	public void startRequestData() {

	}

	@Override
	public void requestDataFinish() {
		// Called after every page response, success or not, to end the pull gesture's indicator.
		prlist.onRefreshComplete();
	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
	}
	
	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.friendmoment_widget);
		prlist = (PullToRefreshListView) findViewById(R.id.prl_friendmoment);
		// The adapter receives the presenter field as it is now, so getPresenter must already have
		// run.
		adapter = new FriendMomentAdapter(getContext(), presenter, prlist.getListView());
		prlist.setAdapter(adapter);
		// BOTH enables pull-down and pull-up, which the refresh listener maps to first and next
		// page.
		prlist.setMode(PullToRefreshBase.Mode.BOTH);
		pbar_wait = (ProgressBar) findViewById(R.id.pgb_fm_wait); 
	}
	
	@Override
	public void setWidgetView(IView iView) {
		// The cast requires the outer view to implement IFriendMomentWidgetView.
		this.iview = (IFriendMomentWidgetView) iView;
	}

	@Override
	protected void onAfterCreate() {
		// Starts loading the first page once the content exists.
		adapter.getFirstPage();
	}
	
	@Override
	protected void addViewAction() {
		prlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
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
		// Built on the first request and then reused, so the adapter and all callbacks share one
		// presenter.
		if (presenter == null) {
			presenter = new FriendMomentPresenter(this);
		}
		return presenter;
	}

	UserDetailP usb;

	@Override
	public void showPopwindow(String uid) {
		// Stored so onClick can act on the user whose menu was opened.
		this.uid = uid;
		LayoutInflater inflater = LayoutInflater.from(getContext());  
		View vv = inflater.inflate(R.layout.pop_view_more, null);  
		Button btn_black = (Button) vv.findViewById(R.id.btn_fm_black);  
		Button btn_report = (Button) vv.findViewById(R.id.btn_fm_report);  
		Button btn_cancle = (Button) vv.findViewById(R.id.button_cancel);  
		dialog = new Dialog(getContext(), R.style.DialogStyle);  
		// The context must be an Activity here. The dialog spans the full display width with
		// wrap-content height and is anchored to the bottom.
		WindowManager wm = ((Activity) getContext())  
		. getWindowManager();  
		
		Display ds = wm.getDefaultDisplay();  
		Window window = dialog.getWindow();  
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		lp.width = ds.getWidth();  
		window.setAttributes(lp);  
		window.setGravity(Gravity.BOTTOM);  
		dialog.setContentView(vv);  
		dialog.setCanceledOnTouchOutside(true);  
		dialog.show();  
		
		// All three buttons share this widget's onClick, which tells them apart by id.
		btn_black.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
	}
	
	@Override
	public void blacksuccess(String data) {
		iview.blacksuccess(data);
	}

	@Override
	public void blackfail(String data) {
		iview.blackfail(data);
	}

	@Override
	public void onClick(View view) {
		int id =view.getId();
		if(id==R.id.btn_fm_black){
			// 关注，不再是黑名单
			presenter.follow(uid);
			dialog.dismiss();
		}else if(id==R.id.btn_fm_report){
			// 举报跳转界面
			iview.report(uid);
			dialog.dismiss();
		}else if(id==R.id.button_cancel){
			dialog.dismiss();
		}
	}

	@Override
	public void noData() {
		iview.noData();
		// The no-more-pages path also has to stop the pull indicator.
		prlist.onRefreshComplete();
	}

	@Override
	public void getDataSuccess() {
		// Reloads the adapter from the presenter's newest page, hides the initial wait bar and
		// stops the indicator.
		adapter.dataChanged();
		hideProgress();
		prlist.onRefreshComplete();
	}

	@Override
	public void pullZanSuccess(String data) {
		iview.pullZanSuccess(data);
	}

	@Override
	public void report(String uid) {
		iview.report(uid);
	}

	@Override
	public void greetSuccess(String data) {
		iview.greetSuccess(data);
		prlist.onRefreshComplete();
	}

	@Override
	public void greetFail(String data) {
		iview.greetFail(data);
	}

	@Override
	public void toMorePhoto(PhotoForm form) {
		iview.toMorePhoto(form);
	}

	@Override
	public MoMentDetalsB getDataList(int position) {
		// The position indexes the adapter's current list.
		return adapter.get(position);
	}


	@Override
	public void FristGreet(String error_reason) {
		iview.FristGreet(error_reason);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void followSuccess(String data) {
		iview.followSuccess(data);
	}

	@Override
	public void CancleZan(String error_reason) {
		iview.CancleZan(error_reason);
	}

	private void hideProgress() {
		// GONE also removes the bar from the layout, so it takes up no space.
		pbar_wait.setVisibility(View.GONE);
	}

}
