/*
 * Reuses UserListWidget for the online list; the only change is that its presenter is a
 * UserListPresenter built with the key "online".
 */
package com.app.onlinewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.app.userlist.UserListPresenter;
import com.app.userlist.UserListWidget;

/** Users online now: those who came to the foreground lately, the latest first. */
public class OnlineWidget extends UserListWidget {

    public OnlineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected UserListPresenter newPresenter() {
        return new UserListPresenter(this, "online");
    }
}
