/*
 * Shows the user's backpack items in a four-column grid with divider lines, inside a
 * pull-to-refresh layout that has load-more turned off. The presenter is initialised after
 * creation and refreshed on every resume and every pull-down. The adapter reads items from the
 * presenter, and onDataLoaded switches the empty view and redraws. A store button and goToStore
 * both open the store through the router.
 */
package com.base.mybackpack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.iview.PresenterView;
import com.app.presenter.BasePresenter2;
import com.app.util.GridItemDecoration;
import com.app.util.Util;
import com.base.mypackback.R;
import com.yan.pullrefreshlayout.PullRefreshLayout;

public class MyBackpackBaseWidget extends BaseWidget implements BackpackView {

    private BackpackWidgetView widgetView;
    private BackpackPresenter presenter;
    private RecyclerView recyclerView;
    private BackpackAdapter adapter;
    private PullRefreshLayout refreshLayout;

    public MyBackpackBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyBackpackBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBackpackBaseWidget(Context context) {
        super(context);
    }

    @Override
    public void setWidgetView(PresenterView presenterView) {
        super.setWidgetView(presenterView);
        widgetView = (BackpackWidgetView) presenterView;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_backpack);
        refreshLayout=findViewById(R.id.prl);
        // Load-more is off, which is why the onLoading callback below is empty.
        refreshLayout.setLoadMoreEnable(false);
        recyclerView = findViewById(R.id.recyclerview);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        // The adapter takes the presenter, so getPresenter must have run before onCreateContent.
        adapter = new BackpackAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        // The decoration draws one-unit horizontal and vertical lines in the divider colour,
        // including after the last row.
        recyclerView.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .setHorizontalSpan(1)
                .setVerticalSpan(1)
                .setColor(getResources().getColor(R.color.splite_color))
                .setShowLastLine(true)
                .build());
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        presenter.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the items when the user comes back, for example from
        // the store.
        presenter.refresh();
    }

    @Override
    protected void addViewAction() {
        setViewOnClick(R.id.tv_to_store, clickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.refresh();
        }

        @Override
        public void onLoading() {

        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_to_store) {
                presenter.getAppRouter().openStore();
            }
        }
    };

    @Override
    public BasePresenter2 getPresenter() {
        if (null == presenter) {
            presenter = new BackpackPresenter(this);
        }
        return presenter;
    }

    /**
     * Opens the store the same way as the tv_to_store click, but callers outside this widget can
     * use it.
     */
    public void goToStore() {
        presenter.getAppRouter().openStore();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
       // The reply can arrive after the activity is finished or before the layout exists, so the
       // indicators are stopped only when both checks pass.
       if(Util.isActivityUseable(mActivity) && refreshLayout!=null) {
           refreshLayout.loadMoreComplete();
           refreshLayout.refreshComplete();
       }
    }

    @Override
    public void onDataLoaded(boolean isEmpty) {
        // GONE removes the empty view from the layout entirely when items exist.
        setVisibility(R.id.ll_empty, isEmpty?VISIBLE:GONE);
        adapter.notifyDataSetChanged();
    }
}
