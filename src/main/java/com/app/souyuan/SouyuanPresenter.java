/*
 * A UserListPresenter fixed to the "search" kind; paging and greeting work as in the base class.
 */
package com.app.souyuan;

import com.app.userlist.IUserListView;
import com.app.userlist.UserListPresenter;

/** The search: users within the partner conditions. */
public class SouyuanPresenter extends UserListPresenter {

    public SouyuanPresenter(IUserListView iview) {
        super(iview, "search");
    }
}
