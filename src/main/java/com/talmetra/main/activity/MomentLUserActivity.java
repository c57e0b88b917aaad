/*
 * Finds the like-users widget in the layout, makes this activity its callback target and starts
 * it; after the base setup it sets the title and a back button that finishes.
 */
package com.talmetra.main.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.likeusers.IMomentLikeUserwidgetView;
import com.app.likeusers.MomentLikeUsersWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * Who liked one of the user's moments (the widget reads the moment from temp data); a row opens
 * that user.
 */
public class MomentLUserActivity extends YFBaseActivity implements IMomentLikeUserwidgetView {

    @Override
    protected BaseWidget onCreateWidget() {
        MomentLikeUsersWidget widget = (MomentLikeUsersWidget) findViewById(R.id.widget_moment_like_users);
        // The widget view is set before start, so the widget has its target before it starts.
        widget.setWidgetView(this);
        widget.start();
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.moment_like_users_title);
        showLeftBack(v -> finish());
    }
}
