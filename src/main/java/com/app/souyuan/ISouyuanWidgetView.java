package com.app.souyuan;

import com.app.userlist.IUserListView;

/** The search screen: the list's results (see IUserListView). */
public interface ISouyuanWidgetView extends IUserListView {
}
