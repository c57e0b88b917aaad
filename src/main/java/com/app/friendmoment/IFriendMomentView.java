/*
 * Callbacks a friend-moment screen must answer: loaded data, follow and greet results, a popup for
 * a user, opening more photos, and the item at a given position.
 */
package com.app.friendmoment;

import com.app.model.form.PhotoForm;
import com.app.model.protocol.bean.MoMentDetalsB;

public interface IFriendMomentView extends IFriendMomentWidgetView {

	void getDataSuccess();

	void followSuccess(String str);

	void showPopwindow(String uid);

	void FristGreet(String error_reason);
	
	void CancleZan(String error_reason);

	void greetFail(String str);
	
	void toMorePhoto(PhotoForm photoForm);
	
	MoMentDetalsB getDataList(int position);

}
