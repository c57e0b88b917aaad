/*
 * Fetches friend-moment pages and carries out the actions a moment row offers: chat, greet, like,
 * unlike, follow, block and photo viewing. Each request goes through the user controller with a
 * callback that checks the response and passes either success or the server's error reason to the
 * view. The page, block, greet and like callbacks are built once on first use and then reused,
 * while the follow and unlike callbacks are rebuilt on every call. momentP holds the newest page
 * response; the next-page request continues from it, and the adapter reads its list from it.
 */
package com.app.friendmoment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.MomentDetailsP;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.model.protocol.bean.MessageUserB;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendMomentPresenter extends Presenter {
	// 用户行为控制器
	private IUserController userController;

	private IFriendMomentView iview;
	private RequestDataCallback<GeneralResultP> blackCallback = null;
	private RequestDataCallback<GreetP> callbackGreet = null;
	private RequestDataCallback<MomentDetailsP> callbackMoment = null;
	private RequestDataCallback<GeneralResultP> callbackZan = null;
	private RequestDataCallback<GeneralResultP> callbackFollow = null;
	private RequestDataCallback<GeneralResultP> callbackUnZan = null;
	/**
	 * Maps each greeted uid to the view that was pressed. A repeat greet for the same uid replaces
	 * the earlier entry.
	 */
	private HashMap<String, View> greetStatus = null;
	/**
	 * Caps how many successful greets are reported as first greets.
	 */
	private final int GreatTimes = 3;
	private int greatTimes = 0;
	private Handler handler;
	private MomentDetailsP momentP = null;
	public FriendMomentPresenter(IFriendMomentView iView) {
		userController = ControllerFactory.getUserController();
		iview = iView;
		initMomentcallback();
		
		// The handler is bound to the thread that builds the presenter, so the no-data signal is
		// delivered there. Message 0 is the only one it handles.
		handler = new Handler(){
			@Override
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
		if (greetStatus != null)
			greetStatus.clear();
	}
	
	@Override
	public IView getIView() {
		return iview;
	}

	public MomentDetailsP getMomentP() {
		return momentP;
	}

	public void getFirstPage() {
		// A null previous page makes the controller request the first page.
		userController.momentDetailsNext(null, callbackMoment);
	}

	public void getNextPage() {
		// When the last loaded page is the final one, no request is sent and the view is told
		// there is no more data. For example, page 3 of 3 stops here, while page 2 of 3 fetches
		// more. Before any page has loaded, momentP is null and the call acts like a first-page
		// request.
		if (momentP != null && momentP.getCurrent_page()==momentP.getTotal_pages()){
			handler.sendEmptyMessage(0);
		}else{
			userController.momentDetailsNext(momentP, callbackMoment);
		}
	}
	private void initMomentcallback() {
		if(callbackMoment == null){
			callbackMoment = new RequestDataCallback<MomentDetailsP>() {
				@Override
				public void dataCallback(MomentDetailsP obj) {
					// On success the whole page response replaces momentP and the view reloads the
					// adapter from it. requestDataFinish runs in every outcome, so the pull
					// indicator always stops.
					if(checkCallbackData(obj,false)){
						if(obj.getError() == BaseProtocol.Error.ErrorNone.getValue()){
							momentP = obj;
							iview.getDataSuccess();
						}else{
							iview.requestDataFail(obj.getError_reason());
						}
					}
					iview.requestDataFinish();
				}
			};
		}
	}
	
	public void chatWith(MoMentDetalsB mb) {
		MessageUserB ub = new MessageUserB();
		ub.setUid(mb.getUid());
		ub.setAvatar_url(mb.getAvatar_url());
		ub.setNickname(mb.getNickname());
		//保存临时对象用于聊天
		this.getAppController().setTempData(ub.getUid(), ub);
		//发起聊天
		UIDForm form = new UIDForm();
		// The chat form carries the same uid that keys the temporary user object saved above.
		form.setUid(ub.getUid());
		this.getAppController().getFunctionRouter().chatWith(form);	
	}

	public void showPopwindow(String uid) {
		iview.showPopwindow(uid);
	}

	public IFunctionRouter getFunctionRouter() {
		return getAppController().getFunctionRouter();
	}

	public void black(String uid) {
		initBlack();
		userController.blackUser(uid, blackCallback);
	}

	private void initBlack() {
		if(blackCallback == null){
			blackCallback = new RequestDataCallback<GeneralResultP>() {

				@Override
				public void dataCallback(GeneralResultP obj) {
					if(checkCallbackData(obj, false)){
						if(obj.getError() == BaseProtocol.Error.ErrorNone.getValue()){
							iview.blacksuccess(obj.getError_reason());
						}else{
							iview.blackfail(obj.getError_reason());
						}
					}
				}
			};
		}
	}

	/**
	 * Turns each image URL of the moment into an album photo with only its large image set. It
	 * stores that list as temp data under the poster's uid before asking the view to open the
	 * viewer at the tapped index.
	 */
	public void toMorePhoto(MoMentDetalsB mb, int position) {
		PhotoForm form = new PhotoForm();
		form.setCurrIndex(0);
		form.setUid(mb.getUid());
		form.setCurrIndex(position);
		List<AlbumPhotoB> list = new ArrayList<AlbumPhotoB>();
		for (String image : mb.getImages()) {
			AlbumPhotoB  albumPhotoB = new AlbumPhotoB();
			albumPhotoB.setBig(image);
			list.add(albumPhotoB);
		}
		this.getAppController().setTempData(mb.getUid(), list);
		iview.toMorePhoto(form);
	}

	public void greet(String uid, View v) {
		initcallbackGreet();
		if (greetStatus == null)
			greetStatus = new HashMap<String, View>();

		// The view is recorded before the request is sent.
		greetStatus.put(uid, v);
		userController.greet(uid, "", callbackGreet);
	}
	private void initcallbackGreet() {
		if (callbackGreet == null) {
			callbackGreet = new RequestDataCallback<GreetP>() {

				@Override
				public void dataCallback(GreetP obj) {
					if (checkCallbackData(obj, false)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {

							// The counter never resets while the presenter lives. The first three
							// successful greets go to FristGreet, and the fourth and later go to
							// greetSuccess. Failed greets are not counted.
							if (greatTimes < GreatTimes) {
								greatTimes++;
								iview.FristGreet(obj.getError_reason());
							}else{
								iview.greetSuccess(obj.getError_reason());
							}
						} else {
							iview.greetFail(obj.getError_reason());
						}
					}
				}
			};
		}
	}

	public void toPullZan(String id) {
		// Notifies the view before sending; the like callback reports success or the error reason.
		iview.startRequestData();
		initZanCallback();
		userController.momentLike(id,callbackZan);
	}
	private void initZanCallback() {
		if (callbackZan == null) {
			callbackZan = new RequestDataCallback<GeneralResultP>() {
				@Override
				public void dataCallback(GeneralResultP obj) {
					if (checkCallbackData(obj, false)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							iview.pullZanSuccess(obj.getError_reason());
						} else {
							iview.requestDataFail(obj.getError_reason());
						}
					}
				}
			};
		}
	}

	public boolean isGreetToday(String uid) {
		return userController.isGreetToday(uid);
	}
	/**
	 * The follow callback is rebuilt on every call before the request goes out.
	 */
	public void follow(String id) {
		iview.startRequestData();
		initFollow();
		userController.followUser(id, callbackFollow);
	}
	private void initFollow() {
		callbackFollow = new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				if (checkCallbackData(obj, false)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						iview.followSuccess(obj.getError_reason());
					} else {
						iview.requestDataFail(obj.getError_reason());
					}
				}
			}
		};
	}

	/**
	 * Follows the same pattern as liking, except that the unlike callback is rebuilt on every
	 * call.
	 */
	public void toCancleZan(String id) {
		iview.startRequestData();
		initUnZan();
		userController.momentunLike(id, callbackUnZan);
	}
	private void initUnZan() {
		callbackUnZan = new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP obj) {
				if (checkCallbackData(obj, false)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						iview.CancleZan(obj.getError_reason());
					} else {
						iview.requestDataFail(obj.getError_reason());
					}
				}
			}
		};
		
	}
}
