/*
 * Result callbacks shared by friend-moment views on top of IView: reporting, the empty state,
 * follow, greet and like outcomes, blocking results, and opening a photo form.
 */
package com.app.friendmoment;

import com.app.model.form.PhotoForm;
import com.app.ui.IView;

public interface IFriendMomentWidgetView extends IView{

	void report(String uid);

	void noData();

	void followSuccess(String str);

	void FristGreet(String error_reason);
	
	void CancleZan(String error_reason);

	void greetSuccess(String str);

	void greetFail(String str);

	void pullZanSuccess(String str);

	void blacksuccess(String str);

	void blackfail(String str);

	void toMorePhoto(PhotoForm photoForm);

}
