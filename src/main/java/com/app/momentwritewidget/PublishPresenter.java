/*
 * Sends a composed moment through the user controller and turns the server's reply into calls on
 * the publish view. publishMoment shows progress, builds the reply callback once, and starts the
 * write. The callback chooses success, upgrade, avatar, phone-binding or generic-failure handling
 * from the error code.
 */
package com.app.momentwritewidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.MomentInfoP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.ui.IView;

import de.greenrobot.event.EventBus;

public class PublishPresenter extends Presenter {
	private IPublishView iview;
	private IUserController controllerImpl = ControllerFactory.getUserController();
	private UserDetailP cuDetailP = ControllerFactory.getUserController().getCurrentLocalUser();
	private RequestDataCallback<MomentInfoP> callback;
	
	public PublishPresenter(IPublishView iview) {
		this.iview = iview;
		
	}
	public void initCallback() {
		// Built once and reused for every publish from this presenter.
		if (callback == null) {
			callback = new RequestDataCallback<MomentInfoP>() {

				@Override
				public void dataCallback(MomentInfoP obj) {
					// Error codes are examined only when checkCallbackData accepts the reply.
					if (checkCallbackData(obj,false)){
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							iview.publishSuccess(obj.getError_reason());
							// 通知刷新我的动态
							EventBus.getDefault().post("publish moment refresh my moment");
							
						 } else if ((obj.getError() == BaseProtocol.Error.ErrorFeeGuide.getValue())) {
							iview.showShoppingDialog(obj.getError_reason());
						} else if ((obj.getError() == BaseProtocol.Error.ErrorUploadAvatar.getValue())) {
							iview.showUploadDialog(obj.getError_reason());
						} else if ((obj.getError() == BaseProtocol.Error.ErrorBindPhone.getValue())) {
							iview.showBindPhone(obj.getError_reason());
						} else {
							iview.requestDataFail(obj.getError_reason());
						}
						
					}
					// Runs for every reply, accepted or not, so the progress state is cleared each
					// time.
					iview.requestDataFinish();
				}
				
			};
		}
		
	}
	public void publishMoment(MoMentDetalsB moMentDetalsB) {
		// Progress starts before the request so the view can show it while the write is in flight.
		iview.startRequestData();
		initCallback();
		controllerImpl.momentWrite(moMentDetalsB, null,callback );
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

	

}
