/*
 * Loads one user's moments page by page and deletes single moments through the user controller,
 * passing each outcome to an IFMUserView. The first page is requested with no prior result, and
 * later pages pass the last successful MomentDetailsP back to the controller. Reaching the last
 * page is reported through a Handler instead of sending a request. Feed ids and photo lists are
 * stored in the app controller's temp data before the view is asked to navigate.
 */
package com.app.friendmomentuserwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.PhotoForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MomentDetailsP;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

public class FMUserPresenter extends Presenter {

	private RequestDataCallback<MomentDetailsP> callbackMoment = null;
	private RequestDataCallback<GeneralResultP> callbackDel = null;
	private IUserController userController;
	private IFMUserView iview;
	/**
	 * Holds the last successful page result. It is null until the first success and is passed back
	 * to the controller to fetch the next page.
	 */
	private MomentDetailsP momentP;
	private Handler handler;


	public FMUserPresenter(IFMUserView iView) {
		userController = ControllerFactory.getUserController();
		this.iview = iView;
		initMoment();
		// The Handler is bound to the Looper of the thread that builds the presenter, so noData
		// runs later on that thread rather than inside getNextPage.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					iview.noData();
				}
			}
		};
	}

	@Override
	public void onCreate(Context ctx) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public IView getIView() {
		return iview;
	}

	public void getFirstPage() {
		userController.momentUsers(null, callbackMoment);
	}

	public MomentDetailsP getMomentP() {
		return momentP;
	}

	public void getNextPage() {
		// At page 3 of 3 no request is sent and the view gets noData. At page 2 of 3, or before
		// any page has loaded, the controller is called.
		if (momentP != null && momentP.getCurrent_page() == momentP.getTotal_pages()) {
			handler.sendEmptyMessage(0);
		} else {
			userController.momentUsers(momentP, callbackMoment);
		}
	}

	private void initMoment() {
		if (callbackMoment == null) {
			callbackMoment = new RequestDataCallback<MomentDetailsP>() {
				@Override
				public void dataCallback(MomentDetailsP obj) {
					if (checkCallbackData(obj, false)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							// The stored result is replaced only on success, so a failed request
							// leaves paging where it was.
							momentP = obj;
							if (obj.getTotal_entries() > 0) {
								iview.getDataSuccess();
							} else {
								iview.showNobody();
							}
						} else {
							iview.requestDataFail(obj.getError_reason());
						}
					}
					// This runs whatever the outcome, so the view can end its refresh state even
					// when the check fails or the server returns an error.
					iview.requestDataFinish();
				}
			};
		}
	}

	public void toGoodsList(final String feed_id) {
		getAppController().setTempData("cureent user feed id", feed_id);
		iview.toGoodsList(feed_id);
	}

	public void delMoment(String feedID, final int positon) {
		initDelCallback(positon);
		userController.momentDeleteOne(feedID, callbackDel);
	}

	// Rebuilt on every deletion so the callback removes the current position
	void initDelCallback(final int position) {
		callbackDel = new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				if (obj != null) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						// On success the row is removed first, and then the view is given the
						// server's reason text.
						iview.delMoment(position);
						iview.delMoment(obj.getError_reason());
					} else {
						iview.requestDataFail(obj.getError_reason());
					}
				}
			}
		};
	}

	public void showDialog(String id, int position) {
		iview.showDialog(id, position);
		
	}

	public void toBigPhoto(MoMentDetalsB mb, int position) {
		PhotoForm form = new PhotoForm();
		form.setCurrIndex(0);
		form.setUid(mb.getUid());
		form.setCurrIndex(position);
		List<AlbumPhotoB> list = new ArrayList<AlbumPhotoB>();
		// Each image URL becomes an AlbumPhotoB with only its big URL set. The list is stored
		// under the user's id before the photo screen is opened at the tapped index.
		for (String image : mb.getImages()) {
			AlbumPhotoB albumPhotoB = new AlbumPhotoB();
			albumPhotoB.setBig(image);
			list.add(albumPhotoB);
		}
		getAppController().setTempData(mb.getUid(), list);
		iview.toMorePhoto(form);
	}

}
