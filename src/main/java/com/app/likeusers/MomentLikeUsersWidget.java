/*
 * Hosts the pull-to-refresh list of users who liked a feed item and acts as the view for
 * MomentLUserPresenter. The presenter is created lazily in getPresenter and must exist before
 * onCreateContent, since the adapter is built with the presenter field as it stands at that point.
 * After creation, the feed id is read and the first page is requested; pulling down reloads page
 * one and pulling up asks for the next page. Successful responses update the adapter and end the
 * refresh, while failures and network loss hide the progress bar.
 */
package com.app.likeusers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.app.activity.persenter.Presenter;
import com.app.model.form.UIDForm;
import com.app.model.protocol.MomentLikeUserP;
import com.app.momentwritewidget.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MomentLikeUsersWidget extends BaseWidget implements IMomentLikeUserView {

    private IMomentLikeUserwidgetView iview;
    private MomentLUserPresenter presenter;
    private MomentLUserAdapter adapter;

    private PullToRefreshListView listview;
    private ProgressBar pbar_wait;

    public MomentLikeUsersWidget(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public MomentLikeUsersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomentLikeUsersWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.moment_like_users);
        listview = (PullToRefreshListView) findViewById(R.id.prl_likeusers_moment);

        // BOTH enables the pull-down and pull-up gestures that addViewAction handles.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new MomentLUserAdapter(listview.getListView(), presenter, getContext());
        listview.setAdapter(adapter);
        pbar_wait = (ProgressBar) findViewById(R.id.pgb_likes_wait);
    }

    @Override
    public void setWidgetView(IView iview) {
        // Throws ClassCastException for any IView that is not an IMomentLikeUserwidgetView.
        this.iview = (IMomentLikeUserwidgetView) iview;
    }

    @Override
    protected void onAfterCreate() {
        // The feed id has to be stored before the first request, since getData sends the current
        // feed_id.
        presenter.getTempFeedId();
        adapter.getFirstPage();
    }

    @Override
    protected void addViewAction() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.getFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.getNextPage();
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new MomentLUserPresenter(this);
        }
        return presenter;
    }

    @Override
    public void netUnable() {
        hideprogress();
    }

    private void hideprogress() {
        pbar_wait.setVisibility(View.GONE);
    }

    @Override
    public void netUnablePrompt() {
        hideprogress();
    }

    @Override
    public void startRequestData() {

    }

    @Override
    public void requestDataFinish() {
        // Only ends the refresh animation and leaves the progress bar as it is, for example when
        // the last page was already loaded.
        listview.onRefreshComplete();
    }

    @Override
    public void requestDataFail(String msg) {
        listview.onRefreshComplete();
        pbar_wait.setVisibility(View.GONE);
    }

    @Override
    public void dataSuccess(MomentLikeUserP likeUserP) {
        // The adapter first pulls the new list from the presenter, and only then are the refresh
        // spinner and the wait bar cleared.
        adapter.dataChanged();
        listview.onRefreshComplete();
        hideprogress();
    }

    @Override
    public void visite(String uid) {
        // Builds a form for the clicked uid with status true and hands it to the app's function
        // router to open that user's details.
        UIDForm form = new UIDForm();
        form.setUid(uid);
        form.setStatus(true);
        presenter.getAppController()
                .getFunctionRouter()
                .userDetails(form);
    }

}
