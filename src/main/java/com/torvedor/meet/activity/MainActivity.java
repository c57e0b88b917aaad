/*
 * Hosts the four bottom tabs (home, discovery, mailbox, person) and swaps their fragments in one
 * container. A tab click goes through onTabClick, which ignores the tab already selected. Then
 * updateTabSelection highlights the tab, switchTab hides every created fragment and adds or shows
 * the target, and currentTabId records the choice. Fragments are created lazily on first visit and
 * afterwards kept hidden rather than destroyed. Integer events from EventBus, presenter callbacks
 * and the back key drive navigation, refreshes, the unread badge and app exit, all through the
 * presenter that getPresenter creates.
 */
package com.torvedor.meet.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.activity.BaseActivity;
import com.app.calldialog.CallDialogManager;
import com.app.controller.AppController;
import com.app.model.protocol.bean.InterAction;
import com.app.presenter.BasePresenter2;
import com.app.util.Const;
import com.app.util.MLog;
import com.base.newest.NewestCallback;
import com.base.person.PersonCallback;
import com.base.privatesecret.PrivateSecretCallback;
import com.base.recommend.RecommendCallback;
import com.module.chatlist.ChatListCallback;
import com.module.discovery.DiscoveryFragment;
import com.module.home.HomeFragment;
import com.module.mailbox.MailboxFragment;
import com.module.person.PersonFragment;
import com.torvedor.meet.iview.MeetCallback;
import com.torvedor.meet.presenter.MainPresenter;
import com.torvedor.meetassemble.R;
import com.talmetra.main.activity.LoginActivity;
import com.torvedor.xunhuan.activity.P2PChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements NewestCallback, PersonCallback, PrivateSecretCallback,
        RecommendCallback, ChatListCallback, MeetCallback {

    private TextView tabHome;
    private TextView tabMailbox;
    private TextView tabPerson;
    private TextView tabDiscovery;
    private TextView unreadBadge;
    private HomeFragment homeFragment;
    private DiscoveryFragment discoveryFragment;
    private MailboxFragment mailboxFragment;
    private PersonFragment personFragment;
    private MainPresenter presenter;
    private View bottomBar;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
     * been none yet.
     */
    private long lastBackTime = 0;
    /**
     * Id of the tab view whose fragment is visible. It starts on home because onCreateContent adds
     * the home fragment directly.
     */
    private int currentTabId = R.id.tv_home;
    private ImageView dynamicTip;

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTabClick(v);
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        EventBus.getDefault().register(this);

        tabHome = findViewById(R.id.tv_home);
        bottomBar = findViewById(R.id.ll_bottom);
        tabHome.setSelected(true);

        homeFragment = new HomeFragment();
        // Home is added here rather than through switchTab, so homeFragment is already set and a
        // later click on the home tab only shows it.
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, homeFragment).commit();

        tabDiscovery = findViewById(R.id.tv_discovery);
        dynamicTip = findViewById(R.id.iv_dynamic_tip);
        tabMailbox = findViewById(R.id.tv_mailbox);
        tabPerson = findViewById(R.id.tv_person);
        unreadBadge = findViewById(R.id.tv_un_read);

        // presenter is only assigned in getPresenter, so that method must have run before this
        // point.
        presenter.init();
        updateUnreadBadge();

        String clientUrl = getIntent().getStringExtra("client_url");
        MLog.i("ansen", "MainActivity clientUrl:" + clientUrl);

        // The client_url extra from the launching intent goes to the presenter, which receives
        // null when the extra is absent.
        presenter.handleClientUrl(clientUrl);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setNeedStatistical(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // equals is called on the literal, so a missing ring_state value simply shows no toast.
        if ("success".equals(presenter.getController().getTempData("ring_state", true))) {
            showToast(R.string.say_hello_success);
        }
    }

    @Override
    protected void addViewAction() {
        tabHome.setOnClickListener(tabClickListener);
        tabMailbox.setOnClickListener(tabClickListener);
        tabPerson.setOnClickListener(tabClickListener);
        tabDiscovery.setOnClickListener(tabClickListener);
    }

    private void onTabClick(View v) {
        int id = v.getId();
        // Clicking the visible tab again does nothing, so its fragment is not re-shown and the
        // mailbox does not reload its mail.
        if (id != currentTabId) {
            updateTabSelection(v.getId());
            switchTab(v.getId());
            currentTabId = v.getId();
        }
    }

    private void switchTab(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment created so far is hidden first, so only the chosen one is visible after
        // commit.
        hideFragments(transaction);
        if (id == R.id.tv_home) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                transaction.add(R.id.main_container, homeFragment);
            } else {
                transaction.show(homeFragment);
            }
        } else if (id == R.id.tv_discovery) {
            if (discoveryFragment == null) {
                discoveryFragment = new DiscoveryFragment();
                transaction.add(R.id.main_container, discoveryFragment);
            } else {
                transaction.show(discoveryFragment);
            }
            // Opening discovery clears the new-content marker that refreshDiscovery shows while
            // another tab is active.
            if (dynamicTip != null) {
                dynamicTip.setVisibility(View.INVISIBLE);
            }
        } else if (id == R.id.tv_mailbox) {
            // Records the mailbox visit in the controller's temp data. On return visits the
            // existing fragment also reloads its mail before it is shown.
            presenter.getController().setTempData("mailbox_click", "click");
            if (mailboxFragment == null) {
                mailboxFragment = new MailboxFragment();
                transaction.add(R.id.main_container, mailboxFragment);
            } else {
                mailboxFragment.refreshMail();
                transaction.show(mailboxFragment);
            }
        } else if (id == R.id.tv_person) {
            if (personFragment == null) {
                personFragment = new PersonFragment();
                transaction.add(R.id.main_container, personFragment);
            } else {
                transaction.show(personFragment);
            }
        }
        transaction.commit();
    }

    /**
     * Clears all four tabs, then selects the one matching id. An id that matches none leaves every
     * tab unselected.
     */
    private void updateTabSelection(int id) {
        tabHome.setSelected(false);
        tabMailbox.setSelected(false);
        tabPerson.setSelected(false);
        tabDiscovery.setSelected(false);
        if (id == R.id.tv_home) {
            tabHome.setSelected(true);
        } else if (id == R.id.tv_mailbox) {
            tabMailbox.setSelected(true);
        } else if (id == R.id.tv_person) {
            tabPerson.setSelected(true);
        } else if (id == R.id.tv_discovery) {
            tabDiscovery.setSelected(true);
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mailboxFragment != null) {
            transaction.hide(mailboxFragment);
        }
        if (personFragment != null) {
            transaction.hide(personFragment);
        }
        if (discoveryFragment != null) {
            transaction.hide(discoveryFragment);
        }
    }

    /**
     * Animates translationY from from to to over 200 ms with the platform fast_out_slow_in curve,
     * and makes the view visible first so the slide can be seen. For example, translateView(bar,
     * 120, 0) slides a bar pushed 120 px down back into place.
     */
    public static void translateView(View view, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        view.setVisibility(View.VISIBLE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animator.getAnimatedValue();
                view.setTranslationY(value);
            }
        });
        animator.setDuration(200L);
        animator.setInterpolator(AnimationUtils.loadInterpolator(view.getContext(), android.R.interpolator.fast_out_slow_in));
        animator.start();
    }

    public boolean isBottomBarHidden() {
        // The bar counts as hidden whenever it is translated downward at all; a translation of 0
        // or less counts as shown.
        return bottomBar.getTranslationY() > 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This is checked before the key code, so any key press while the bar is pushed down
        // slides it back and skips the exit logic. The home fragment is told that the bar has been
        // restored.
        if (isBottomBarHidden()) {
            MLog.i("", "onBackPressed: translationY=" + bottomBar.getTranslationY());
            translateView(bottomBar, bottomBar.getTranslationY(), 0);
            if (homeFragment != null) {
                homeFragment.onBottomBarRestored();
            }
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 3 seconds exit. A press at 10000 ms shows the toast and
            // stores that time. A press at 12500 ms (2500 ms later) releases the call dialog
            // manager, runs the controller's exit hook and finishes, while a press at 13500 ms
            // would show the toast again.
            if (System.currentTimeMillis() - lastBackTime > 3000) {
                showToast(R.string.press_again_exit);
                lastBackTime = System.currentTimeMillis();
            } else {
                CallDialogManager.getInstance().release();
                presenter.getController().onAppExit();
                finish();
            }
        }
        return false;
    }

    @Override
    protected BasePresenter2 getPresenter() {
        // Lazily creates the single MainPresenter; onCreateContent and every later presenter call
        // rely on this instance.
        if (presenter == null) {
            presenter = new MainPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription made in onCreateContent.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer value) {
        // Value 3 opens LoginActivity in a new, cleared task and closes this screen.
        if (value == 3) {
            goTo(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        } else if (value == 10) {
            presenter.refreshData();
        } else if (value == 32) {
            // Value 32 hides rl_discovery and drops the home fragment. Because homeFragment is
            // then null, the next switch to the home tab creates and adds a new one.
            findViewById(R.id.rl_discovery).setVisibility(View.GONE);
            if (homeFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(homeFragment).commit();
            }
            homeFragment = null;
        } else if (value == 7) {
            // Value 7 handles a client URL stored in AppController once and then clears it, so a
            // repeated event does nothing.
            if (!TextUtils.isEmpty(AppController.getInstance().getClientUrl())) {
                presenter.handleClientUrl(AppController.getInstance().getClientUrl());
                AppController.getInstance().setClientUrl("");
            }
        } else if (value == 104) {
            if (dynamicTip != null) {
                dynamicTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onInterActionStart(InterAction interAction) {

    }

    @Override
    public void onInterActionEnd(InterAction interAction) {

    }

    @Override
    public void onInterActionFailed(InterAction interAction) {

    }

    @Override
    public void updateUnreadBadge() {
        // Shows the presenter's unread count on the badge, with the text capped at 99+. For
        // example, 0 hides the badge, 7 shows 7 and 150 shows 99+.
        int un_read = presenter.getUnreadCount();
        MLog.i(Const.ANSEN, "" + un_read);
        if (un_read > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            if (un_read > 99) {
                unreadBadge.setText("99+");
            } else {
                unreadBadge.setText("" + un_read);
            }
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void openChat(String uid) {
        // Opens P2PChatActivity, passing the uid through goTo.
        goTo(P2PChatActivity.class, uid);
    }

    @Override
    public void onDiscoveryTabSelected() {
        // Goes through onTabClick so the selection, the fragment switch and currentTabId stay
        // consistent. Nothing happens if discovery is already the current tab.
        onTabClick(tabDiscovery);
    }

    @Override
    public void refreshDiscovery() {
        if (currentTabId == R.id.tv_discovery) {
            // While discovery is visible, the feed refreshes unless a refresh is already running.
            if (!(discoveryFragment != null && discoveryFragment.isRefreshing())) {
                discoveryFragment.refreshFeed();
            }
        } else {
            if (dynamicTip != null) {
                // The marker signals new discovery content until the discovery tab is opened or
                // event 104 hides it.
                dynamicTip.setVisibility(View.VISIBLE);
            }
            // Off the discovery tab: refresh now if possible, otherwise remember that new feed content is waiting
            if (discoveryFragment != null && !discoveryFragment.isRefreshing()) {
                discoveryFragment.refreshFeed();
            } else {
                presenter.getController().setTempData("new_feed", "show");
            }
        }
    }

    @Override
    public boolean hasPendingRefresh() {
        return false;
    }

    public boolean isMailboxSelected() {
        // True while the mailbox is the tab most recently switched to.
        return currentTabId == R.id.tv_mailbox;
    }
}
