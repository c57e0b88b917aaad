/*
 * Shows a list of users ranked by the server for one rank type, wealth or charm, which
 * setRankType() picks before the widget starts. The layout is loaded first. Then the about text
 * and its click are set for that type, and then a single rankList request fills the list.
 * Progress, failures and navigation all go through the host view that setWidgetView() casts, so
 * that host must implement ICharmRankWidgetView.
 */
package com.app.charmrankwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.model.ViewHolder;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.RankP;
import com.app.model.protocol.bean.RankB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.talmetra.main.R;

/** Users ranked by the value of the gifts they gave (wealth, the default) or received (charm). */
public class WealthRankWidget extends BaseWidget {
    public static final String WEALTH = "wealth", CHARM = "charm";
    private ICharmRankWidgetView iview;
    private String rankType = WEALTH;

    public WealthRankWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        // The cast throws ClassCastException when the host does not implement
        // ICharmRankWidgetView, and every later callback uses this field.
        iview = (ICharmRankWidgetView) view;
    }

    /** Set before start(). */
    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_rank);
    }

    @Override
    protected void addViewAction() {
        TextView about = findViewById(R.id.txt_rank_about);
        // Any rankType other than "charm", null included, gets the wealth text. This relies on the
        // layout that onCreateContent() loaded.
        about.setText(CHARM.equals(rankType) ? R.string.rank_about_charm : R.string.rank_about_wealth);
        about.setOnClickListener(v -> iview.toExplainCharm());
    }

    @Override
    protected void onAfterCreate() {
        final ListView list = findViewById(R.id.lv_rank);
        // The empty view shows while the adapter is null or empty, so it also covers the time
        // before the answer arrives.
        list.setEmptyView(findViewById(R.id.txt_rank_none));
        final int valueText = CHARM.equals(rankType) ? R.string.rank_value_charm : R.string.rank_value_wealth;
        final ImagePresenter images = new ImagePresenter(R.drawable.avatar_default);
        // This call is paired with requestDataFinish() in the callback. That call runs before the
        // null and error checks, so the progress always ends.
        iview.startRequestData();
        ControllerFactory.getUserController().rankList(rankType, new RequestDataCallback<RankP>() {
            @Override
            public void dataCallback(final RankP obj) {
                iview.requestDataFinish();
                if (obj == null) return;
                if (!obj.isErrorNone()) {
                    iview.requestDataFail(obj.getError_reason());
                    return;
                }
                list.setAdapter(new ArrayAdapter<RankB>(getContext(), 0, obj.getList()) {
                    @Override
                    public View getView(int position, View row, ViewGroup parent) {
                        // A recycled row is reused as it comes, and a new one is inflated only
                        // when row is null.
                        row = row == null ? View.inflate(getContext(), R.layout.item_rank, null) : row;
                        // The rank is the 1-based position, so position 0 shows "1. " before the
                        // nickname. The value is formatted into the string resource for the type.
                        RankB user = getItem(position);
                        ((TextView) ViewHolder.get(row, R.id.txt_rank_nickname)).setText((position + 1) + ". " + user.getNickname());
                        ((TextView) ViewHolder.get(row, R.id.txt_rank_value)).setText(getContext().getString(valueText, user.getValue()));
                        images.displayImageWithCacheable(user.getAvatar_url(), ViewHolder.get(row, R.id.iv_rank_avatar));
                        return row;
                    }
                });
                // The list has no header, so position indexes obj.getList() directly, and that is
                // the same list the adapter shows.
                list.setOnItemClickListener((parent, view, position, id) -> iview.visit(obj.getList().get(position).getUid()));
            }
        });
    }
}
