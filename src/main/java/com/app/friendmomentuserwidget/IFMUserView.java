/*
 * Callbacks the user-moments presenter drives: row removal, delete confirmation, load results and
 * the empty state.
 */
package com.app.friendmomentuserwidget;

public interface IFMUserView extends IFMUserWidgetView {

	void delMoment(int positon);

	void showDialog(String id, int position);

	void delMoment(String error_reason);

	void getDataSuccess();

	void showNobody();

}
