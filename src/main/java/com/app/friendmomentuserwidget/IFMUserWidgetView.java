/*
 * What a host of the user-moments widget must handle: empty data, goods-list and photo navigation,
 * and delete messages.
 */
package com.app.friendmomentuserwidget;

import com.app.model.form.PhotoForm;
import com.app.ui.IView;

public interface IFMUserWidgetView extends IView {

	void noData();

	void toGoodsList(String feed_id);

	void delMoment(String error_reason);

	void toMorePhoto(PhotoForm form);
	

}
