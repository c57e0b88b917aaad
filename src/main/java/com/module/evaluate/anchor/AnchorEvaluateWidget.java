/*
 * Evaluation screen for an anchor that adds a follow/unfollow text button to the base widget.
 * bindOptions stores the user from the options response and sets the button's text and selected
 * state from its following flag. A tap calls follow or unfollow on the presenter, and
 * onFollowSuccess and onFollowCancel update the button and the stored user's flag. The iv_follow
 * icon is hidden both in onCreateContent and in onAfterCreate.
 */
package com.module.evaluate.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.model.protocol.CommentOptionListP;
import com.app.model.protocol.bean.User;
import com.base.evaluate.anchor.AnchorEvaluateBaseWidget;
import com.module.evaluate.R;

public class AnchorEvaluateWidget extends  AnchorEvaluateBaseWidget {
    private User user;

    public AnchorEvaluateWidget(Context context) {
        super(context);
    }

    public AnchorEvaluateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorEvaluateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        // Hidden here and again in onAfterCreate, so it stays gone even if the base setup shows it
        // in between.
        setVisibility(R.id.iv_follow,GONE);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Reuses the base viewClickListener; its clicks arrive in onViewClick below.
        setViewOnClick(R.id.tv_follow, viewClickListener);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        setVisibility(R.id.iv_follow,GONE);
    }

    @Override
    protected boolean onViewClick(View view) {
        if (view.getId() == R.id.tv_follow) {
            // A missing userId shows a failure toast, while a user not yet bound silently ignores
            // the tap. Both still return true, marking the click as handled.
            if (TextUtils.isEmpty(userId)) {
                showToast(R.string.get_user_info_fail);
                return true;
            }
            if (user == null) {
                return true;
            }
            if (user.isFollowing()) {
                presenter.unfollow(userId);
            } else {
                presenter.follow(userId);
            }
        } else return super.onViewClick(view);
        return true;
    }

    @Override
    public void bindOptions(CommentOptionListP p) {
        super.bindOptions(p);
        if (p.getUser() != null) {
            this.user = p.getUser();
            // The selected state is the reverse of following. A followed user gets an unselected
            // button with the success text, and an unfollowed one gets a selected button with the
            // follow text. A null user leaves the button as it was.
            if (user.isFollowing()) {
                setSelected(R.id.tv_follow,false);
                setText(R.id.tv_follow,R.string.user_widget_follow_success);
            } else {
                setSelected(R.id.tv_follow,true);
                setText(R.id.tv_follow,R.string.follow);
            }
        }

    }

    @Override
    public void onFollowSuccess() {
        setSelected(R.id.tv_follow,false);
        setText(R.id.tv_follow,R.string.user_widget_follow_success);
        // The user is null until options are bound; in that case only the button changes.
        if (user != null) {
            user.setFollowing(true);
        }
    }

    @Override
    public void onFollowCancel() {
        setSelected(R.id.tv_follow,true);
        setText(R.id.tv_follow,R.string.follow);
        if (user != null) {
            user.setFollowing(false);
        }
    }


}
