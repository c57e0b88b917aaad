/*
 * The shared user list wired to SouyuanPresenter, so it loads the "search" kind and passes itself
 * in as the presenter's view.
 */
package com.app.souyuan;

import android.content.Context;
import android.util.AttributeSet;

import com.app.userlist.UserListPresenter;
import com.app.userlist.UserListWidget;

/** The search's result, page by page. */
public class SouyuanWidget extends UserListWidget {

    public SouyuanWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected UserListPresenter newPresenter() {
        return new SouyuanPresenter(this);
    }
}
