/*
 * UserListPresenter reports load and greeting results here; the list widgets implement it and
 * UserListAdapter sends row taps to visite.
 */
package com.app.userlist;

import com.app.ui.IView;

/**
 * A screen showing a list of users: the page arrived or failed (with a message, never null), the
 * greeting's result with the server's message, and the user tapped.
 */
public interface IUserListView extends IView {
    void getDataSuccess();

    void getDataFail(String msg);

    void greetSuccess(String msg);

    void greetFail(String msg);

    void greetFirst(String msg);

    void visite(String uid);
}
