/*
 * Hosts the moments feed widget in a tab: onCreateView builds, starts and registers the widget
 * with the host, then returns it as the fragment's view. The widget reports back through the
 * IFriendMomentWidgetView methods, which mostly turn into host toasts or into navigation to the
 * report and photo screens. refreshFeed and isRefreshing reach the pull-to-refresh list inside the
 * widget and do nothing before onCreateView has run.
 */
package com.module.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.activity.PhotoActivity;
import com.app.friendmoment.FriendMomentWidget;
import com.app.friendmoment.IFriendMomentWidgetView;
import com.app.model.RuntimeData;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.ui.HostedFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmetra.main.R;
import com.talmetra.main.activity.UserreportActivity;

/** The discovery tab: the moments feed, whose callbacks it passes on as FriendMomentActivity does. */
public class DiscoveryFragment extends HostedFragment implements IFriendMomentWidgetView {
    /**
     * Set in onCreateView and null before that, which refreshFeed and isRefreshing both check.
     */
    private FriendMomentWidget widget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        widget = new FriendMomentWidget(getActivity());
        widget.setWidgetView(this);
        widget.start();
        host().registerWidget(widget);
        return widget;
    }

    private PullToRefreshListView feed() {
        // Looked up in the widget's own layout on each call rather than cached.
        return widget.findViewById(R.id.prl_friendmoment);
    }

    public boolean isRefreshing() {
        return widget != null && feed().isRefreshing();
    }

    /** Reloads page one, as a pull down does. */
    public void refreshFeed() {
        if (widget != null) feed().setRefreshing();
    }

    @Override
    public void report(String uid) {
        // The reported user's id travels to the report screen in a UIDForm.
        UIDForm form = new UIDForm();
        form.setUid(uid);
        host().goTo(UserreportActivity.class, form);
    }

    @Override
    public void toMorePhoto(PhotoForm photoForm) {
        host().goTo(PhotoActivity.class, photoForm);
    }

    @Override
    public void noData() {
        host().showToast("没有更多的数据咯");
    }

    @Override
    public void followSuccess(String str) {
        host().showToast(str);
    }

    @Override
    public void FristGreet(String error_reason) {
        host().showToast(error_reason);
    }

    @Override
    public void CancleZan(String error_reason) {
        host().showToast(error_reason);
    }

    @Override
    public void greetSuccess(String str) {
        host().showToast(str);
    }

    @Override
    public void greetFail(String str) {
        host().showToast(str);
    }

    @Override
    public void pullZanSuccess(String str) {
        host().showToast(str);
    }

    @Override
    public void blacksuccess(String str) {
        host().showToast(str);
    }

    @Override
    public void blackfail(String str) {
        host().showToast(str);
    }

    @Override
    public void netUnable() {
        // The prompt appears only when RuntimeData says the network is unusable; otherwise the
        // call is ignored.
        if (!RuntimeData.getInstance().isNetUsable) netUnablePrompt();
    }

    @Override
    public void requestDataFail(String error) {
        // Null or empty errors show nothing.
        if (error != null && !error.isEmpty()) host().showToast(error);
    }

    @Override
    public void netUnablePrompt() {
        // The host's own prompt and a toast with the network error string are both shown.
        host().netUnablePrompt();
        host().showToast(R.string.string_user_net_error);
    }
}
