/*
 * A pull-to-refresh list of users whose subclasses supply the presenter and may add following. The
 * presenter's page results come back through getDataSuccess and getDataFail. A first page replaces
 * the adapter's rows, and later pages are added to them. The static counter conditionsSaved and
 * the per-widget conditionsSeen decide whether onResume reloads, so a save made while the list was
 * hidden shows on return. Results are passed on to the hosting screen when it is an IUserListView;
 * otherwise failures and visits are handled here.
 */
package com.app.userlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.app.activity.persenter.Presenter;
import com.app.model.form.UIDForm;
import com.app.model.protocol.PeopleP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmetra.main.R;

/**
 * A pull-to-refresh list of users (pull down: first page, pull up: next page) that reports to an
 * IUserListView screen. A list that keeps to the partner conditions reloads when they were saved
 * since it last showed.
 */
public abstract class UserListWidget extends BaseWidget implements IUserListView {
    /** Counts the saves of the partner conditions. */
    public static int conditionsSaved;
    /**
     * Built lazily by getPresenter from newPresenter, so every caller gets the same instance.
     */
    protected UserListPresenter presenter;
    protected PullToRefreshListView list;
    protected UserListAdapter adapter;
    /**
     * Null when the hosting view is not an IUserListView; getDataFail and visite then fall back to
     * their own handling.
     */
    private IUserListView view;
    /**
     * The value of conditionsSaved when this list last loaded; onResume compares the two.
     */
    protected int conditionsSeen;

    public UserListWidget(Context context) {
        super(context);
    }

    public UserListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each concrete list decides which presenter fetches its users.
     */
    protected abstract UserListPresenter newPresenter();

    @Override
    public Presenter getPresenter() {
        // Created only on the first call; later calls reuse it.
        if (presenter == null) presenter = newPresenter();
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        // Any other view type leaves view null rather than failing the cast.
        if (view instanceof IUserListView) this.view = (IUserListView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_people);
        list = findViewById(R.id.prl_people);
        // BOTH enables pulling down (first page) and pulling up (next page) on the same list.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is handed this widget, so its results and actions come back through the
        // IUserListView methods below.
        adapter = new UserListAdapter(list.getListView(), this);
        list.setAdapter(adapter);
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
        // Records the current count before the first load, so saves made before this list existed
        // do not cause a second load on the first resume.
        conditionsSeen = conditionsSaved;
        refresh();
    }

    @Override
    public void onResume() {
        // Reloads only when a save happened since the last load; for example, seen 2 and saved 3
        // reloads once and sets seen to 3, and the next resume returns here.
        if (conditionsSeen == conditionsSaved) return;
        conditionsSeen = conditionsSaved;
        refresh();
    }

    /** Reloads the first page. */
    public void refresh() {
        adapter.getFirstPage();
    }

    /**
     * By default a list offers no following; follow below does nothing.
     */
    protected boolean canFollow() {
        return false;
    }

    protected void follow(String uid) {
    }

    @Override
    public void netUnable() {
        // Ends the pull indicator; otherwise it would keep spinning when no request could go out.
        list.onRefreshComplete();
        super.netUnable();
    }

    @Override
    public void getDataSuccess() {
        PeopleP page = presenter.getPage();
        // Page 1 means a fresh load, so the old rows go before the new ones are added; other pages
        // append.
        if (page.getCurrent_page() == 1) adapter.clearData();
        // The second argument is twice the page's per_page, for example 40 when pages hold 20.
        adapter.notifyDataSetChanged(page.getList(), page.getPer_page() * 2);
        // Called on success and on failure, so the pull indicator always stops.
        list.onRefreshComplete();
        if (view != null) view.getDataSuccess();
    }

    @Override
    public void getDataFail(String msg) {
        list.onRefreshComplete();
        // Without a list screen, the error goes to the generic request-failure path inherited from
        // the widget.
        if (view != null) view.getDataFail(msg);
        else requestDataFail(msg);
    }

    @Override
    public void greetSuccess(String msg) {
        view.greetSuccess(msg);
    }

    @Override
    public void greetFail(String msg) {
        view.greetFail(msg);
    }

    @Override
    public void greetFirst(String msg) {
        view.greetFirst(msg);
    }

    /** The screen visits the user; without a list screen the router opens the profile. */
    @Override
    public void visite(String uid) {
        if (view != null) {
            view.visite(uid);
        } else {
            // Opens the profile through the app's router with a form that carries only the uid.
            UIDForm form = new UIDForm();
            form.setUid(uid);
            presenter.getAppController().getFunctionRouter().userDetails(form);
        }
    }
}
