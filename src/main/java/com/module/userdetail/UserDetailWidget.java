/*
 * User profile screen built on the base detail widget. It shows a remark above the nickname and
 * builds a "more" menu whose entries depend on the logged-in and viewed users' state. Taps are
 * routed back to the presenter by comparing item titles. bindUser hides the action controls on
 * one's own profile and seeds the presenter's album list once. initTabs creates the data, dynamic
 * and video pages only when they are missing.
 */
package com.module.userdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.CpKick;
import com.app.model.protocol.bean.IntimacyInfo;
import com.app.model.protocol.bean.User;
import com.base.userdetail.UserDetailBaseWidget;
import com.module.userdata.DataWidget;
import com.module.uservideo.VideoWidget;
import com.module.userdynamic.DynamicWidget;
import com.torvedor.meet.model.ActionItem;
import com.torvedor.meet.dialog.ActionListDialog;

import java.util.ArrayList;
import java.util.List;

public class UserDetailWidget extends UserDetailBaseWidget {
    /**
     * Looked up in onCreateContent. It stays null if the layout has no tv_remark view, and setName
     * then shows only the nickname.
     */
    private TextView remarkView;

    public UserDetailWidget(Context context) {
        super(context);
    }

    public UserDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDetailWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        super.onCreateContent();
        remarkView = findViewById(R.id.tv_remark);
    }

    @Override
    protected void showMoreMenu() {
        List<ActionItem> actionItems = new ArrayList<>();
        // Only anchors get the grouping item, and only while following, plus the add or update
        // remark item. For example, an anchor following a user with no remark sees grouping, add
        // remark, pull black, report and cancel. A non-anchor sees just the last three.
        if (presenter.getLoginUser().isAnchor()) {
            if (presenter.getDetailUser().isFollowing()) {
                actionItems.add(new ActionItem(getString(R.string.grouping)));
            }
            actionItems.add(new ActionItem(getString(TextUtils.isEmpty(presenter.getDetailUser().getRemark()) ? R.string.add_remark : R.string.update_remark)));
        }

        actionItems.add(new ActionItem(getString(presenter.getDetailUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black)));
        actionItems.add(new ActionItem(getString(R.string.report)));
        actionItems.add(new ActionItem(getString(R.string.cancel)));

        ActionListDialog actionDialog = new ActionListDialog(getContext(), actionItems);
        actionDialog.setListener(actionListener);
        actionDialog.show();
    }

    /**
     * Items are matched by title, not position, because positions shift with the anchor and
     * following checks. Each title is rebuilt from the user's current state at click time. Cancel
     * matches no branch, so it does nothing here.
     */
    protected ActionListDialog.OnItemClickListener actionListener = new ActionListDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, ActionItem item) {
            // The expected blacklist title depends on isBlacking: remove from blacklist when
            // already blacked, otherwise pull black. A match toggles the state through the
            // presenter.
            if (item.getTitle().equals(presenter.getDetailUser().isBlacking() ? getString(R.string.remove_black_list) : getString(R.string.pull_black))) {
                presenter.changeBlackState();

            } else if (item.getTitle().equals(getString(R.string.report))) {
                presenter.getFunctionRouter().toReport(presenter.getDetailUser(), 26);
            } else if (item.getTitle().equals(TextUtils.isEmpty(presenter.getDetailUser().getRemark()) ? getString(R.string.add_remark) : getString(R.string.update_remark))) {
                // the remark item has no action here
            } else if (item.getTitle().equals(getString(R.string.grouping))) {
                if (presenter.getDetailUser() != null) {
                    presenter.getFunctionRouter().toGrouping(presenter.getDetailUser(), 27);
                }
            }
        }
    };


    @Override
    protected void setName(User user) {
        // With a remark, the nickname view shows the remark and the remark view shows the nickname
        // label, a colon and the real nickname. For example, nickname A and remark B give "B" and
        // "<label>:A". Without a remark, the remark view is hidden.
        if (remarkView == null) {
            nicknameView.setText(user.getNickname());
        } else {
            if (TextUtils.isEmpty(user.getRemark())) {
                nicknameView.setText(user.getNickname());
                remarkView.setVisibility(GONE);
            } else {
                remarkView.setVisibility(VISIBLE);
                nicknameView.setText(user.getRemark());
                remarkView.setText(getString(R.string.nickname) + ":" + user.getNickname());
            }
        }

    }

    @Override
    public void bindUser(User user) {
        // A null user returns before super.bindUser, so the base binding is skipped entirely.
        if (user == null) {
            return;
        }

        super.bindUser(user);

        // TextUtils.equals treats two null ids as equal, so that case counts as one's own profile.
        boolean isSelf = TextUtils.equals(user.getId(), presenter.getLoginUser().getId());
        final int visibility = isSelf ? GONE : VISIBLE;
        // The same visibility goes to the title and inline more buttons, the follow state and the
        // bottom bar: hidden for oneself, shown otherwise.
        setVisibility(R.id.iv_title_more, visibility);
        setVisibility(R.id.iv_more, visibility);
        setVisibility(R.id.tv_follow_state, visibility);
        setVisibility(R.id.ll_bottom, visibility);


        // Albums are copied only when the user has some and the presenter's list is still empty,
        // so binding again does not add them twice. getAlbumListSuccess is then invoked with the
        // filled list.
        if (user.getAlbums() != null && user.getAlbums().size() > 0 && presenter.getAlbums().size() == 0) {
            presenter.getAlbums().addAll(user.getAlbums());
            getAlbumListSuccess();
        }
    }

    @Override
    public void bindIntimacyInfo(IntimacyInfo result) {
        // Only delegates to the base class.
        super.bindIntimacyInfo(result);
    }

    @Override
    protected void initTabs() {
        // Existing page widgets are reused. Tab order is data, dynamic, video, and the adapter is
        // set on the pager only after all three pages are added.
        if (dataWidget == null) {
            dataWidget = new DataWidget();
        }
        if (dynamicWidget == null) {
            dynamicWidget = new DynamicWidget();
        }
        if (videoWidget == null) {
            videoWidget = new VideoWidget();
        }
        adapter.addPage(dataWidget, getString(R.string.data));
        adapter.addPage(dynamicWidget, getString(R.string.dynamic));
        adapter.addPage(videoWidget, getString(R.string.video));

        viewPager.setAdapter(adapter);
    }

    /**
     * Empty override, so a cp kick result causes no change on this screen.
     */
    @Override
    public void bindCpKick(CpKick kick) {
    }
}
