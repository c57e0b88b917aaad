/*
 * Fate list screen: the user list results plus the outcome of a follow and a condition search
 * action.
 */
package com.app.yuanfen;

import com.app.userlist.IUserListView;

/** The fate list's screen: the list's results (see IUserListView) and the follow's. */
public interface IYuanFenWidgetView extends IUserListView {
    void followeSuccess();

    void followeFail(String fail);

    void conditionSearch();
}
