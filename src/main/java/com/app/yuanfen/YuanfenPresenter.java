/*
 * Fate list presenter: a UserListPresenter given the view and the string "fate".
 */
package com.app.yuanfen;

import com.app.userlist.IUserListView;
import com.app.userlist.UserListPresenter;

/** The fate list: users of the other sex within the partner conditions. */
public class YuanfenPresenter extends UserListPresenter {

    public YuanfenPresenter(IUserListView iview) {
        super(iview, "fate");
    }
}
