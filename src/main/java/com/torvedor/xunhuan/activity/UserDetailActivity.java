/*
 * Shows a user detail screen: it sets the detail layout, starts the UserDetailWidget found in that
 * layout with this activity, returns that widget from onCreateWidget, and makes the status bar
 * transparent.
 */
package com.torvedor.xunhuan.activity;

import android.os.Bundle;

import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.base.userdetail.UserDetailBaseActivity;
import com.module.userdetail.UserDetailWidget;
import com.torvedor.meetassemble.R;

public class UserDetailActivity extends UserDetailBaseActivity {
    private UserDetailWidget userDetailWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set first because onCreateWidget looks up widget_userdetail in it,
        // and findViewById returns null when no content view holds that id.
        setContentView(R.layout.activity_sz_user_detail);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this,android.R.color.transparent);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The view with this id must be a UserDetailWidget or the cast throws; start(this) binds
        // the widget to this activity before it is returned.
        userDetailWidget = (UserDetailWidget) findViewById(R.id.widget_userdetail);
        userDetailWidget.start(this);
        return userDetailWidget;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
