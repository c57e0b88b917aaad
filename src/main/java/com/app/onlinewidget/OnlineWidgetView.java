package com.app.onlinewidget;

import com.app.userlist.IUserListView;

/** The online screen: the list's results (see IUserListView). */
public interface OnlineWidgetView extends IUserListView {
}
