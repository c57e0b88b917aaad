/*
 * Lets a user compose a moment of text plus up to nine images and hands it to a PublishPresenter
 * for sending. The images live in a list held by RuntimeData. The static mDataList points at that
 * list and is re-read from it whenever the grid is redrawn, so the gallery, camera and zoom
 * screens all edit the same list. Navigation and progress calls are forwarded to the host view
 * given through setWidgetView. The presenter calls back into the widget with the outcome, and the
 * widget shows the matching dialog.
 */
package com.app.momentwritewidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.photo.ImageItem;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.util.CustomConstants;

import java.util.ArrayList;
import java.util.List;

public class PublishMomentWidget extends BaseWidget implements IPublishView {

	/**
	 * Request code that onActivityResult matches for a camera result.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	private GridView mGridView;
	/**
	 * Static, so it is shared by every instance; after onCreateContent and notifyDataChanged it
	 * refers to the RuntimeData list rather than a copy.
	 */
	public  static List<ImageItem> mDataList = null;
	private ImagePublishAdapter mAdapter;
	private EditText mEditText;
	private IPublishWidgetView iview;
	private PublishPresenter presenter;
	/**
	 * Character limit applied by the length filter, and the starting value of the countdown.
	 */
	public int MAX_INPUT_NUM = 240;
	/**
	 * Characters left, recomputed on each text change as 240 minus the current length and shown in
	 * tv_input_num.
	 */
	int Rest_Length = MAX_INPUT_NUM;
	private TextView tv_input_num;// 可以输入字数
	/**
	 * Only read in onActivityResult, where a photo is added only if this is non-empty.
	 */
	private String path = "";// 路径记录

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.act_publish);
		// Binds to the shared list so images picked on other screens appear here without copying.
		mDataList = RuntimeData.getInstance().getmDataList();
		mGridView = (GridView) findViewById(R.id.gridview);
		mEditText = (EditText)findViewById(R.id.et_publish);
		mAdapter = new ImagePublishAdapter(getContext(), mDataList);
		mGridView.setAdapter(mAdapter);
		tv_input_num = (TextView)findViewById(R.id.tv_can_input_num);
		// 当大于最大值就取最大值
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_INPUT_NUM) });
		mEditText.addTextChangedListener(watcher);
	}

	@Override
	public void setWidgetView(IView iview) {
		// The cast fails unless the host also implements IPublishWidgetView; every forwarded
		// navigation and progress call below goes to this field.
		this.iview = (IPublishWidgetView) iview;
	}

	@Override
	protected void onAfterCreate() {

	}

	@Override
	protected void addViewAction() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					// The keyboard is closed before the popup or zoom screen takes focus.
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// A click one past the last image opens the picker. For example, with 3 images,
				// positions 0 to 2 open the zoom screen and position 3 opens the popup.
				if (position == getDataSize()) {
					new PopupWindows(getContext(), mGridView);
				} else {
					// Stores the clicked index in the controller's temp data before the zoom
					// screen is opened.
					presenter.getAppController().setTempData(CustomConstants.PUBLISH_CLICK_CURRENT_POSITION, position);
					toImageZoomAct();
				}
			}
		});
	}

	/**
	 * Null-tolerant size used for the add-cell check; it gives 0 before the list is bound.
	 */
	private int getDataSize() {
		return  mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Presenter getPresenter() {
		// Created lazily. The click, dialog and publish handlers use the presenter field directly,
		// so this must have run before them.
		if (presenter == null) {
			presenter = new PublishPresenter(this);
		}
		return presenter;
	}

	/**
	 * Bottom sheet offering camera, gallery or cancel. It shows itself from its constructor, so
	 * creating it is enough.
	 */
	public class PopupWindows extends PopupWindow {

		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The captured path arrives later through the callback; the popup is dismissed
					// right away rather than waiting for it.
					toTakePhoto(new RequestDataCallback<String>(){

						@Override
						public void dataCallback(String obj) {
							// Drops the photo once nine images exist. Otherwise it adds to the
							// RuntimeData list, which mDataList refers to, then redraws.
							if (mDataList.size() < 9) {
				 				ImageItem takePhoto = new ImageItem();
								takePhoto.sourcePath = obj;
								RuntimeData.getInstance().getmDataList().add(takePhoto);
								notifyDataChanged();
							}
						}});
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 // toImageBukerAct records how many more images may be chosen before it opens
					 // the gallery.
					 toImageBukerAct();
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}



	@Override
	public void netUnable() {

	}

	@Override
	public void netUnablePrompt() {

	}

	/**
	 * Progress and error notices are passed unchanged to the host view.
	 */
	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void requestDataFail(String error) {
		iview.requestDataFail(error);
	}

	@Override
	public void finish( ) {
		// Clears the shared list before leaving so the next compose session starts empty; any
		// screen holding the same list sees the clear too.
		RuntimeData.getInstance().getmDataList().clear();
		iview.finish();
	}

	@Override
	public void toImageBukerAct() {
		// Caps the gallery selection so the total stays at nine at most; see getAvailableSize.
		RuntimeData.getInstance().setMaxchooseSiza(getAvailableSize());
		iview.toImageBukerAct();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE: // 拍照选取
			// Adds the photo only when fewer than nine images exist and the result is OK.
			if (mDataList.size() < 9 && resultCode == Activity.RESULT_OK) { // 判断大小和状态
				if (!TextUtils.isEmpty(path)) {
					ImageItem takePhoto = new ImageItem();
					takePhoto.sourcePath = path;
					RuntimeData.getInstance().getmDataList().add(takePhoto);
					notifyDataChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Countdown for the text box: onTextChanged computes the characters left and afterTextChanged
	 * displays them. For example, typing 12 characters shows 228.
	 */
	private TextWatcher watcher = new TextWatcher() {

		/**
		 * 当改变事后做的事情
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Rest_Length = MAX_INPUT_NUM - mEditText.getText().length();
		}

		/**
		 * 当改变之前做的事情
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Shows the count from the previous change, since the new text has not been measured
			// yet.
			tv_input_num.setText(String.valueOf(Rest_Length));
		}

		/**
		 * 最后做的事情
		 */
		@Override
		public void afterTextChanged(Editable s) {
			tv_input_num.setText(String.valueOf(Rest_Length));
		}
	};

	@Override
	public void publishSuccess(String error) {
		iview.requestDataFail(error);
		finish();
	}
	
	@Override
	public void showShoppingDialog(String msg) {
		// Two-button dialog: the positive button routes to the page opened by activityPage, and
		// both buttons close the dialog.
		final Dialog dialog = new Dialog(getContext(), R.style.dialog);
		View vv = View.inflate(getContext(), R.layout.dialog_layout_bg, null);
		dialog.setContentView(vv);
		TextView txt_msg = (TextView) vv.findViewById(R.id.dialog_message);
		Button btn_cancle = (Button) vv.findViewById(R.id.btn_cancle);
		Button btn_msg = (Button) vv.findViewById(R.id.btn_upload);
		txt_msg.setText(msg);
		btn_msg.setText("开通写信");
		btn_cancle.setText("放弃发布");
		// A tap outside the dialog also cancels it, with no routing.
		dialog.setCanceledOnTouchOutside(true);
		btn_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.getAppController().getFunctionRouter().activityPage();
				dialog.cancel();
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	@Override
	public void showUploadDialog(String error) {
		// Same layout and behaviour as showShoppingDialog, except that the positive button opens
		// avatar upload. Listeners are attached after show, before any click can be handled.
		final Dialog dialog_upload = new Dialog(getContext(), R.style.dialog);
		View vv = View.inflate(getContext(), R.layout.dialog_layout_bg, null);
		TextView txt_msg = (TextView) vv.findViewById(R.id.dialog_message);
		Button btn_cancle = (Button) vv.findViewById(R.id.btn_cancle);
		Button btn_upload = (Button) vv.findViewById(R.id.btn_upload);
		txt_msg.setText(error);
		btn_cancle.setText(R.string.txt_dialog_cancle);
		btn_upload.setText(R.string.txt_upload_sure);
		dialog_upload.setContentView(vv);
		dialog_upload.setCanceledOnTouchOutside(true);
		dialog_upload.show();
		
		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_upload.cancel();
			}
		});
		btn_upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.getAppController().getFunctionRouter().openUploadAvatar();
				dialog_upload.cancel();
			}
		});
	}
	@Override
	public void showBindPhone(String error) {
		// Same pattern again, with the positive button routing to phone binding.
		final Dialog dialog_bind = new Dialog(getContext(), R.style.dialog);
		View vv = View.inflate(getContext(), R.layout.dialog_layout_bg, null);
		TextView txt_msg = (TextView) vv.findViewById(R.id.dialog_message);
		Button btn_cancle = (Button) vv.findViewById(R.id.btn_cancle);
		Button btn_upload = (Button) vv.findViewById(R.id.btn_upload);
		txt_msg.setText(error);
		btn_cancle.setText(R.string.txt_dialog_cancle);
		btn_upload.setText(R.string.txt_bindphone);
		dialog_bind.setContentView(vv);
		dialog_bind.setCanceledOnTouchOutside(true);
		dialog_bind.show();
		
		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_bind.cancel();
			}
		});
		btn_upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.getAppController().getFunctionRouter().bindMobilePhone();
				dialog_bind.cancel();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here: the host is told the request finished, and the key never
		// reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 取消布局
			iview.requestDataFinish();
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void publishMoment(MoMentDetalsB mentDetalsB) {
		// Needs presenter to exist already; the presenter shows progress and sends the request.
		presenter.publishMoment(mentDetalsB);
	}



	@Override
	public void publishMoment() {
		// Collects each image's source path in grid order, plus the current text, and publishes
		// them. With no images, the image list is empty.
		MoMentDetalsB mentDetalsB = new MoMentDetalsB();
		List<String> listPath = new ArrayList<String>();
		for (ImageItem item:mDataList) {
			listPath.add(item.sourcePath);
		}
		mentDetalsB.setImages(listPath);
		mentDetalsB.setContent(mEditText.getText().toString());
		publishMoment(mentDetalsB);
	}



	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the shared list on return from the gallery or zoom screens so their changes
		// show up.
		notifyDataChanged();
	}
	public void notifyDataChanged() {
		// Points the field at the list RuntimeData holds now before the adapter redraws.
		mDataList = RuntimeData.getInstance().getmDataList();
	    mAdapter.notifyDataSetChanged();
	}
	private int getAvailableSize() {
		// Nine minus the current count, clamped at zero: 7 images leave 2, and 11 leave 0.
		int availSize = 9 - mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}



	@Override
	public void toImageZoomAct() {
		iview.toImageZoomAct();
	}



	@Override
	public void toTakePhoto(RequestDataCallback<String> callBack) {
		iview.toTakePhoto(callBack);
	}



	/**
	 * The three constructors pass straight through to BaseWidget; setup happens in
	 * onCreateContent.
	 */
	public PublishMomentWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



	public PublishMomentWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public PublishMomentWidget(Context context) {
		super(context);
	}
}
