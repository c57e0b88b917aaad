/*
 * Base screen for the "who looked at me" list. It switches between a pull-to-refresh list and a
 * locked notice with an upgrade button, depending on the ability the presenter holds. getPresenter
 * creates the presenter lazily, and refreshListener forwards pull-down and load-more gestures to
 * it. When abilities arrive, getUserAbilitiesSuccess shows either the list or the tip, reason,
 * image and button. Tapping the button opens the web page named by that same ability, so the
 * ability must already be loaded before the click.
 */
package com.base.wholookme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.iview.PresenterView;
import com.app.model.protocol.bean.Ability;
import com.app.presenter.BasePresenter2;
import com.yan.pullrefreshlayout.PullRefreshLayout;

/**
 * 谁看过我
 */

public abstract class WhoLookMyBaseWidget extends BaseWidget implements WhoLookContract {
    public TextView tipView;
    public TextView reasonView;
    public TextView buttonView;
    public TextView extraView;
    protected WhoLookPresenter presenter;
    protected PullRefreshLayout refreshLayout;
    private WhoLookView view = null;
    private ImageView imageView;

    /**
     * Only clicks on tv_open_vip act. The web address is read from the presenter's current ability
     * at click time, not kept here.
     */
    private View.OnClickListener vipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_open_vip) {
                presenter.getAppController()
                        .getFunctionRouter()
                        .openWeb(presenter.getAbility().getError_url());
            }
        }
    };

    public WhoLookMyBaseWidget(Context context) {
        super(context);
    }

    public WhoLookMyBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhoLookMyBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWidgetView(PresenterView presenterView) {
        super.setWidgetView(presenterView);
        // The cast requires the host to pass a WhoLookView; any other PresenterView throws
        // ClassCastException here.
        this.view = (WhoLookView) presenterView;
    }

    /**
     * Pull-down maps to presenter.refresh and pull-up loading maps to presenter.loadMore, so the
     * presenter owns all paging state.
     */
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
    protected void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_open_vip, vipClickListener);
    }

    @Override
    public void getUserAbilitiesSuccess() {
        Ability mAbility = presenter.getAbility();
        // A null ability leaves every view as it was, so nothing changes until a later fetch
        // succeeds.
        if (mAbility == null) {
            return;
        }
        // When the ability is available, the notice views are hidden and the list is shown.
        // Otherwise the button tip and reason text are shown, and both the list and extraView are
        // hidden. extraView is left untouched in the available branch.
        if (mAbility.isIs_available()) {
            setVisibility(tipView, GONE);
            setVisibility(imageView, GONE);
            setVisibility(buttonView, GONE);
            setVisibility(reasonView, GONE);
            setVisibility(refreshLayout, VISIBLE);
        } else {
            setText(tipView, mAbility.getButton_tip());
            setText(reasonView, mAbility.getError_reason());
            setVisibility(imageView, VISIBLE);
            setVisibility(buttonView, VISIBLE);
            setVisibility(tipView, VISIBLE);
            setVisibility(reasonView, VISIBLE);
            setVisibility(extraView, GONE);
            setVisibility(refreshLayout, GONE);
        }
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Created once and reused, so every later caller gets the same presenter and its state.
        if (presenter == null) {
            presenter = new WhoLookPresenter(this);
        }
        return presenter;
    }
}
