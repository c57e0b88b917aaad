/*
 * Declares the calls a publish presenter uses to report results, and the two ways to start a
 * moment publish.
 */
package com.app.momentwritewidget;

import com.app.model.protocol.bean.MoMentDetalsB;

public interface IPublishView extends IPublishWidgetView{

	void publishSuccess(String error);

	void showShoppingDialog(String string);
	
	void showUploadDialog(String error);
	
	void showBindPhone(String error);
	
	void publishMoment(MoMentDetalsB mentDetalsB);
	void publishMoment();
}
