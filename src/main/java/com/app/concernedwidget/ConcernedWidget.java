/*
 * Shows a pull-to-refresh list of users. Pulling down or calling refresh() reloads from the first
 * page. Pulling up loads the page after the last one received, unless that one was the last. Both
 * paths go through load(), which calls the overridable request() and, on success, stores the
 * answer in last and hands its list to the adapter. Subclasses change the list by overriding
 * request(), bind() and alreadyLast(), and a row opens the user's profile through the function
 * router.
 */
package com.app.concernedwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.AppController;
import com.app.controller.ControllerFactory;
import com.app.model.ViewHolder;
import com.app.model.form.UIDForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.RelationP;
import com.app.model.protocol.bean.RelationB;
import com.app.ui.BaseWidget;
import com.app.ui.PaginationAdapter;
import com.app.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmetra.main.R;

/**
 * The users the logged-in user follows; a row opens the user's profile. Pull down or refresh()
 * reloads; pull up asks for the next page where the list is paged. Base of the other user lists.
 */
public class ConcernedWidget extends BaseWidget {
    /**
     * Created once per widget and shared by all rows.
     */
    private final ImagePresenter images = new ImagePresenter(R.drawable.avatar_default);
    private PullToRefreshListView list;
    private PaginationAdapter<RelationB> adapter;
    /** The last page loaded. */
    private RelationP last;

    public ConcernedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_relation_list);
        list = findViewById(R.id.prl_relation);
        // BOTH turns on pull-down and pull-up, the two gestures that addViewAction() wires to the
        // adapter.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new PaginationAdapter<RelationB>(list.getListView()) {
            @Override
            protected void firstPageData() {
                load(null);
            }

            @Override
            protected void nextPageData() {
                // This stops at the last page: with current_page 3 of total_pages 3 no request is
                // sent. The spinner is stopped here because no answer will come to stop it.
                if (last == null || last.getCurrent_page() >= last.getTotal_pages()) {
                    list.onRefreshComplete();
                    alreadyLast();
                } else {
                    load(last);
                }
            }

            @Override
            public View getView(int position, View row, ViewGroup parent) {
                return bind(row == null ? View.inflate(getContext(), R.layout.item_relation_user, null) : row, get(position));
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void addViewAction() {
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
    protected void onAfterCreate() {
        refresh();
    }

    public void refresh() {
        adapter.getFirstPage();
    }

    /** Asks for the page after the given one (null: the first). */
    protected void request(RelationP page, RequestDataCallback<RelationP> callback) {
        // Subclasses override this for their own list, and this one asks for the users the
        // logged-in user follows.
        ControllerFactory.getUserController().follows(callback);
    }

    /** Past the last page. */
    protected void alreadyLast() {
    }

    private void load(RelationP page) {
        // Each start is matched by requestDataFinish() on every answer, null and failed answers
        // included.
        startRequestData();
        request(page, new RequestDataCallback<RelationP>() {
            @Override
            public void dataCallback(RelationP obj) {
                requestDataFinish();
                // This runs before the checks, so a failed or null answer still stops the
                // pull-to-refresh spinner.
                list.onRefreshComplete();
                if (obj == null) return;
                if (!obj.isErrorNone()) {
                    requestDataFail(obj.getError_reason());
                    return;
                }
                // last changes only on success, so after a failure a pull-up asks again for the
                // page after the same one.
                last = obj;
                adapter.notifyDataSetChanged(obj.getList(), 0);
            }
        });
    }

    protected View bind(View row, final RelationB user) {
        // Avatar, name and time are bound to the row, and a time of 0 leaves the time label empty
        // instead of formatting it.
        images.displayImageWithCacheable(user.getAvatar_url(), (ImageView) ViewHolder.get(row, R.id.iv_relation_avatar));
        ((TextView) ViewHolder.get(row, R.id.tv_relation_name)).setText(user.getNickname());
        ((TextView) ViewHolder.get(row, R.id.tv_relation_time)).setText(user.getTime() == 0 ? "" : Util.formatTime(user.getTime()));
        // The listener is replaced on each bind, so a recycled row always opens the user it now
        // shows, with that uid and status true in the form.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIDForm form = new UIDForm();
                form.setUid(user.getUid());
                form.setStatus(true);
                AppController.getInstance().getFunctionRouter().userDetails(form);
            }
        });
        return row;
    }
}
