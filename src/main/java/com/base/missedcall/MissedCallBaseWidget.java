/*
 * Shows missed calls in a swipe list inside a pull-to-refresh layout. The presenter owns the
 * records, and the adapter, which is given the presenter, reads rows from it. The first page is
 * requested as soon as the content is created, pull-down refreshes and pull-up loads more.
 * onDataLoaded switches the empty view and redraws, and requestDataFinish stops both refresh
 * indicators. Row taps come back through onCallClick and onUserClick with an adapter position.
 */
package com.base.missedcall;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseWidget;
import com.app.iview.PresenterView;
import com.app.model.protocol.bean.CallRecord;
import com.app.permission.PermissionCallback;
import com.app.permission.PermissionDenial;
import com.app.permission.PermissionManager;
import com.app.presenter.BasePresenter2;
import com.yan.pullrefreshlayout.PullRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.torvedor.meet.constant.UrlConstants;

import java.util.List;

public class MissedCallBaseWidget extends BaseWidget implements MissedCallView {

    private MissedCallPresenter presenter;
    private SwipeRecyclerView recyclerView;
    private MissedCallAdapter adapter;
    private MissedCallWidgetView widgetView = null;
    private PullRefreshLayout refreshLayout;
    /**
     * Stores the last tapped call row so the asynchronous permission callback can read it; a
     * second tap before permission is granted replaces it.
     */
    private int position;

    public MissedCallBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MissedCallBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MissedCallBaseWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.missed_call_widget);
        refreshLayout = findViewById(R.id.prl);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both the adapter and the refresh call below use the presenter, so getPresenter must
        // already have run.
        adapter = new MissedCallAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        presenter.refresh();
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    public void setWidgetView(PresenterView presenterView) {
        super.setWidgetView(presenterView);
        widgetView = (MissedCallWidgetView) presenterView;
    }

    @Override
    protected void addViewAction() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.refresh();
        }

        @Override
        public void onLoading() {
            presenter.loadMore();
        }
    };

    @Override
    public void onDataLoaded(boolean isEmpty) {
        // INVISIBLE hides the empty view but keeps its layout space.
        if (isEmpty) {
            setVisibility(R.id.ll_empty, VISIBLE);
        } else {
            setVisibility(R.id.ll_empty, INVISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public BasePresenter2 getPresenter() {
        if (null == presenter) {
            presenter = new MissedCallPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCallClick(int position) {
        this.position = position;
        // A permission request is made only when this check returns false; when it returns true
        // the tap does nothing.
        if (!com.luck.picture.lib.i.c.a()) {
            PermissionManager.getInstance().requestPermissions(new PermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode) {
                    // Reads the stored field rather than the parameter, so the call goes to the
                    // row remembered at tap time, using the sender id and record type.
                    CallRecord record = presenter.getItem(MissedCallBaseWidget.this.position);
                    presenter.call(record.getSender().getId(), record.getType());
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<PermissionDenial> denialList) {

                }

                @Override
                public void onForceDenied(int requestCode) {

                }
            });
        }
    }

    @Override
    public void onUserClick(int position) {
        // The user-detail page receives the tapped row's sender id as a user_id query parameter.
        presenter.openUrl(UrlConstants.PAGE_USER_DETAIL + "?user_id=" + presenter.getItem(position).getSender().getId());
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Both indicators are stopped because one listener drives both refresh and load-more, and
        // either may be the one in progress.
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete();
    }
}
