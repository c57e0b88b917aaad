/*
 * Shows a ranking list whose header holds charm and fortune tabs, a day or week period menu and a
 * top-three podium of medal images. Each tab or period choice updates the presenter's rank type or
 * period and calls presenter.loadData. onRankingLoaded then shows either the podium or the empty
 * text, fills the podium from the front of presenter.getUsers and notifies the adapter, which was
 * built with the same presenter. Podium and row clicks open a user's detail page only for certain
 * combinations of the current user's sex with the rank type or the selected tab. getPresenter must
 * run before onCreateContent, since only getPresenter creates presenter and avatarPresenter.
 */
package com.base.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseWidget;
import com.app.iview.PresenterView;
import com.app.model.protocol.bean.User;
import com.app.presenter.AvatarPresenter;
import com.app.presenter.BasePresenter2;
import com.app.util.AppUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yuruo.droppopmenu.DropPopMenu;
import com.yuruo.droppopmenu.a_2;

import java.util.ArrayList;
import java.util.List;

public class RankingBaseWidget extends BaseWidget implements RankingListView{
    private SwipeRecyclerView recyclerView;
    private View headerView;
    private LinearLayoutManager layoutManager;
    private RankingAdapter adapter;

    private DropPopMenu dropPopMenu;

    private TextView weekListView;//周榜
    private TextView charmListView;//魅力榜
    private TextView richListView;//财富榜


    private ImageView goldMedalImage;
    private ImageView silverMedalImage;
    private ImageView bronzeMedalImage;
    private TextView goldNickname;
    private TextView silverNickname;
    private TextView bronzeNickname;
    private TextView goldCharmValue;
    private TextView silverCharmValue;
    private TextView bronzeCharmValue;

    /**
     * Ids of the users on the podium; null when a slot has no user, and clicking that medal then
     * does nothing.
     */
    private String goldUserId;
    private String silverUserId;
    private String bronzeUserId;


    /**
     * Created only in getPresenter; the click listeners send it the rank type ("charm" or
     * "fortune") and the period ("day" or "week") before each reload.
     */
    private RankingPresenter presenter;
    private AvatarPresenter avatarPresenter;
    private RankingMedalView view = null;

    public RankingBaseWidget(Context context) {
        super(context);
    }

    public RankingBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingBaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.ranking_widget);
        // With attachToRoot false, the header is only inflated here; it is handed to recyclerView
        // further down, once the list has been found.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_activity_ranking, recyclerView, false);

        charmListView = (TextView) headerView.findViewById(R.id.tv_charm_list);
        richListView = (TextView) headerView.findViewById(R.id.tv_rich_list);
        weekListView = (TextView) headerView.findViewById(R.id.tv_week_list);
        goldMedalImage = (ImageView) headerView.findViewById(R.id.iv_gold_medal);
        silverMedalImage = (ImageView) headerView.findViewById(R.id.iv_silver_medal);
        bronzeMedalImage = (ImageView) headerView.findViewById(R.id.iv_bronze_medal);
        goldNickname = (TextView) headerView.findViewById(R.id.tv_gold_medal_nickname);
        silverNickname = (TextView) headerView.findViewById(R.id.tv_silver_medal_nickname);
        bronzeNickname  = (TextView) headerView.findViewById(R.id.tv_bronze_medal_nickname);
        silverCharmValue = (TextView) headerView.findViewById(R.id.tv_silver_medal_charm_value);
        goldCharmValue = (TextView) headerView.findViewById(R.id.tv_gold_medal_charm_value);
        bronzeCharmValue  = (TextView) headerView.findViewById(R.id.tv_bronze_medal_charm_value);

        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.n(headerView);
        // The adapter receives this same presenter, which is null here unless getPresenter has
        // already run.
        adapter = new RankingAdapter(getContext(),presenter);
        recyclerView.setAdapter(adapter);
        // The first load uses whatever type and period the presenter starts with; addViewAction
        // only marks the charm tab, without reloading.
        presenter.loadData();
    }

    @Override
    public void setWidgetView(PresenterView presenterView) {
        super.setWidgetView(presenterView);
        // Casts to RankingMedalView; a presenter view of any other type throws ClassCastException.
        view = (RankingMedalView) presenterView;
    }

    @Override
    protected void onAfterCreate() {

    }

    @Override
    protected void addViewAction() {

        // Only the charm and fortune tabs switch the rank type; the week tab shares
        // medalClickListener, which opens the period menu instead.
        charmListView.setOnClickListener(tabClickListener);
        richListView.setOnClickListener(tabClickListener);
        weekListView.setOnClickListener(medalClickListener);

        // Marks charm as the initial tab; updateTabSelection takes over after the first tab click.
        charmListView.setSelected(true);

        goldMedalImage.setOnClickListener(medalClickListener);
        silverMedalImage.setOnClickListener(medalClickListener);
        bronzeMedalImage.setOnClickListener(medalClickListener);

    }

    public void onMedalClick(String userId) {

        // Podium clicks are ignored for a sex-1 user on the fortune list and for a sex-0 user on
        // the charm list. For example, a sex-1 user tapping gold on the charm list opens the
        // detail page, provided goldUserId is set.
        if (presenter.getCurrentUser().getSex() == 1 && presenter.getRankType().equals("fortune")) {
            return;
        }
        if (presenter.getCurrentUser().getSex() == 0 && presenter.getRankType().equals("charm")) {
            return;
        }
        // An empty or null id means populateTopThree left that slot empty.
        if (!TextUtils.isEmpty(userId)) {
            presenter.getAppController().toUserDetail(userId);
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            // Any other id leaves the type unchanged but still refreshes the tab selection and
            // reloads.
            if (id == R.id.tv_charm_list) {
                presenter.setRankType("charm");
            } else if (id == R.id.tv_rich_list) {
                presenter.setRankType("fortune");
            }
            updateTabSelection();
            presenter.loadData();
        }
    };

    private View.OnClickListener medalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.tv_week_list) {
                // On the first click the menu is built and given its listener and items; later
                // clicks reuse it.
                if (dropPopMenu == null) {
                    dropPopMenu = new DropPopMenu(getContext());
                    dropPopMenu.a(weekMenuListener);
                    dropPopMenu.a(getMenuList());
                }
                dropPopMenu.a(view);

            } else if(id == R.id.iv_gold_medal) {
                onMedalClick(goldUserId);
            } else if(id == R.id.iv_silver_medal) {
                onMedalClick(silverUserId);
            } else if(id == R.id.iv_bronze_medal) {
                onMedalClick(bronzeUserId);
            }
        }
    };

    private DropPopMenu.b_2 weekMenuListener = new DropPopMenu.b_2() {
        @Override
        public void a(AdapterView<?> parent, View view, int position, long id, a_2 bean) {
            // Positions follow the order of getMenuList: 0 is the day entry and 1 the week entry.
            // Any other position keeps the period but still relabels the tab and reloads.
            if (position == 0) {
                presenter.setRankPeriod("day");
            } else if (position == 1) {
                presenter.setRankPeriod("week");
            }
            // The tab shows the chosen entry's text, then the list reloads for the new period.
            weekListView.setText(bean.a());
            presenter.loadData();
        }
    };

    private void updateTabSelection() {
        // Only "charm" and "fortune" change the selection; any other rank type leaves both tabs as
        // they were.
        if (presenter.getRankType().equals("charm")) {
            charmListView.setSelected(true);
            richListView.setSelected(false);
        } else if (presenter.getRankType().equals("fortune")) {
            charmListView.setSelected(false);
            richListView.setSelected(true);
        }
    }

    @Override
    public void onRankingLoaded(boolean empty, String msg) {
        // tv_empty is looked up in the widget layout, not in the header, and may be absent, hence
        // the null checks.
        if (empty) {
            headerView.findViewById(R.id.rl_top_rank).setVisibility(GONE);
            if (findViewById(R.id.tv_empty) != null) {
                findViewById(R.id.tv_empty).setVisibility(VISIBLE);
            }
        } else {
            headerView.findViewById(R.id.rl_top_rank).setVisibility(VISIBLE);
            if (findViewById(R.id.tv_empty) != null) {
                findViewById(R.id.tv_empty).setVisibility(GONE);
            }
            // The podium is refilled only for a non-empty result; on an empty result it is hidden
            // with its old contents.
            populateTopThree();
        }
        // The adapter is notified in both cases, after populateTopThree has taken up to three
        // users off the list.
        adapter.notifyDataChanged();
    }

    @Override
    public void onItemClick(int position) {
        // Rows open a detail page only for a sex-1 user while the charm tab is selected; the check
        // reads the tab's selected state, not presenter.getRankType().
        if (presenter.getCurrentUser().getSex() == 1 && charmListView.isSelected()) {
            presenter.getAppController().toUserDetail(presenter.getUser(position).getId());
        }
    }

    private void populateTopThree() {
        // Every slot is first reset to the default avatar for the current user's sex, to empty
        // text and to no user id, so a slot without a user does not show or open the previous
        // load's data.
        goldMedalImage.setImageResource(AppUtil.getDefaultAvatar(presenter.getCurrentUser().getSex()));
        silverMedalImage.setImageResource(AppUtil.getDefaultAvatar(presenter.getCurrentUser().getSex()));
        bronzeMedalImage.setImageResource(AppUtil.getDefaultAvatar(presenter.getCurrentUser().getSex()));
        goldNickname.setText(R.string.empty);
        silverNickname.setText(R.string.empty);
        bronzeNickname.setText(R.string.empty);
        goldCharmValue.setText(R.string.empty);
        silverCharmValue.setText(R.string.empty);
        bronzeCharmValue.setText(R.string.empty);
        goldUserId = silverUserId = bronzeUserId = null;

        // Up to three users are removed from the front of this list, in the order gold, silver,
        // bronze. For example, with two users gold and silver are filled, while bronze keeps the
        // reset defaults and a null id.
        List<User> users = presenter.getUsers();
        if (users.size() > 0) {
            User user = users.remove(0);
            // Each podium avatar falls back to the default for the ranked user's sex, not for the
            // viewer's sex.
            avatarPresenter.displayImage(user.getAvatar_url(), goldMedalImage, AppUtil.getDefaultAvatar(user.getSex()));
            goldNickname.setText(user.getNickname());
            // Concatenation with "" turns the rank value into text.
            goldCharmValue.setText(user.getRank_value() + "");
            goldUserId = user.getId();
        }
        if (users.size() > 0) {
            User user = users.remove(0);
            avatarPresenter.displayImage(user.getAvatar_url(), silverMedalImage, AppUtil.getDefaultAvatar(user.getSex()));
            silverNickname.setText(user.getNickname());
            silverCharmValue.setText(user.getRank_value() + "");
            silverUserId = user.getId();
        }
        if (users.size() > 0) {
            User user = users.remove(0);
            avatarPresenter.displayImage(user.getAvatar_url(), bronzeMedalImage, AppUtil.getDefaultAvatar(user.getSex()));
            bronzeNickname.setText(user.getShowName());
            bronzeCharmValue.setText(user.getRank_value() + "");
            bronzeUserId = user.getId();
        }

        // Value labels are unselected on the charm list and selected for any other rank type.
        if(presenter.getRankType().equals("charm")) {
            goldCharmValue.setSelected(false);
            silverCharmValue.setSelected(false);
            bronzeCharmValue.setSelected(false);
        } else {
            goldCharmValue.setSelected(true);
            silverCharmValue.setSelected(true);
            bronzeCharmValue.setSelected(true);
        }

    }


    /**
     * The order matters because weekMenuListener maps position 0 to day and 1 to week; the ids 1
     * and 2 given here are not what that listener checks.
     */
    private List<a_2> getMenuList() {
        List<a_2> list = new ArrayList<>();
        list.add(new a_2(1,getContext().getString(R.string.day_list)));
        list.add(new a_2(2,getContext().getString(R.string.week_list)));
        return list;
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Creates both presenters on the first call and returns the same RankingPresenter on every
        // later call.
        if (presenter == null) {
            presenter = new RankingPresenter(this);
        }
        if (avatarPresenter == null){
            avatarPresenter = new AvatarPresenter(R.mipmap.icon_default_avatar);
        }
        return presenter;
    }
}
