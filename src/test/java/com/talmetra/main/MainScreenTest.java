/*
 * Tests MainActivity and another user's profile against the backend field from AppTest. Each test
 * seeds accounts, greetings, moments and chat messages in backend or ChatApi while holding the
 * backend lock, then builds the screen. It then waits for the lists and the unread badge to show
 * that data, with bare integers posted on EventBus after some changes. Launch routing through
 * client_url is covered, along with tab switching, the double back press, a lost session and the
 * profile menus.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.model.protocol.bean.PersonB;
import com.app.model.protocol.bean.RelationB;
import com.base.radarscanner.RadarScannerBaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.module.home.HomeFragment;
import com.module.userdynamic.DynamicWidget;
import com.talmetra.main.activity.LoginActivity;
import com.talmetra.main.activity.UserreportActivity;
import com.torvedor.meet.activity.MainActivity;
import com.torvedor.meet.activity.WebActivity;
import com.torvedor.xunhuan.activity.P2PChatActivity;
import com.torvedor.xunhuan.activity.UserDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.IntStream;

import server.Account;
import server.ChatApi;
import server.MomentsApi;

public class MainScreenTest extends AppTest {

    private static void moment(Account author, String content) {
        synchronized (backend) {
            // The id is built from System.nanoTime(), so repeated calls get distinct ids. The list
            // is changed under the backend lock, like every other seeding write in these tests.
            backend.moments.moments.add(new MomentsApi.Moment("u" + System.nanoTime(), author.id, content, List.of(), 1));
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theMainScreenCountsUnreadShowsItsTabsAndExitsOnASecondBack() {
        Account me = loggedIn("Ivy");
        Account ted = backend.accountByPhone(newAccount("Ted"));
        synchronized (backend) {
            // A greeting is stored as sender, receiver and a trailing 1 joined by '>'.
            backend.moments.greets.add(ted.id + ">" + me.id + ">1");
        }
        moment(ted, "Sunny");
        ted.sex = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("client_url", "/help");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // client_url makes MainActivity start WebActivity during setup. That start is recorded on
        // the application's shadow, so that shadow is read here rather than the activity's.
        assertEquals(WebActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        View badge = main.findViewById(R.id.tv_un_read);
        // One greeting makes the badge read 1.
        waitFor(() -> "1".equals(text(badge)));
        synchronized (backend) {
            for (int i = 0; i < 99; i++) ChatApi.messages.add(new ChatApi.Message(ted.id, me.id, "hi"));
        }
        EventBus.getDefault().post(10);
        // One greeting plus 99 messages is 100 unread, which is above 99, so the badge shows
        // "99+".
        waitFor(() -> "99+".equals(text(badge)));
        ListView home = ((PullToRefreshListView) main.findViewById(R.id.prl_people)).getListView();
        // Home rows are not all PersonB, so each item's type is checked before its id is compared.
        waitFor(() -> IntStream.range(0, home.getCount()).anyMatch(i -> home.getItemAtPosition(i) instanceof PersonB
                && ted.id.equals(((PersonB) home.getItemAtPosition(i)).getId())));

        EventBus.getDefault().post(32);
        click(main, R.id.tv_mailbox);
        ListView mail = ((PullToRefreshListView) main.findViewById(R.id.prl_relation)).getListView();
        // The mailbox's first relation must be ted, the one who greeted.
        waitFor(() -> mail.getCount() > 0 && ted.id.equals(((RelationB) mail.getItemAtPosition(0)).getUid()));

        click(main, R.id.tv_discovery);
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.prl_friendmoment)).getListView();
        waitFor(() -> feed.getCount() > 0 && "Sunny".equals(((MoMentDetalsB) feed.getItemAtPosition(0)).getContent()));
        moment(ted, "Rainy");
        main.refreshDiscovery();
        // After refreshDiscovery, the newer moment Rainy sits above Sunny.
        waitFor(() -> "Rainy".equals(((MoMentDetalsB) feed.getItemAtPosition(0)).getContent()));

        click(main, R.id.tv_person);
        waitFor(() -> "Ivy".equals(text(main.findViewById(R.id.tv_nickname))));
        // On one's own profile, the title menu and the follow state are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.iv_title_more).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_follow_state).getVisibility());
        // Event 32 dropped the first home list: coming back makes one new list, not a second.
        click(main, R.id.tv_home);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the press-again toast; a second press with the same
        // event finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void readingTheGreetingsAndAChatDropsTheBadge() {
        Account me = loggedIn("Ada");
        Account ben = backend.accountByPhone(newAccount("Ben"));
        Account cal = backend.accountByPhone(newAccount("Cal"));
        synchronized (backend) {
            backend.moments.greets.add(ben.id + ">" + me.id + ">1");
            backend.moments.greets.add(cal.id + ">" + me.id + ">1");
            ChatApi.messages.add(new ChatApi.Message(cal.id, me.id, "hi"));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View badge = main.findViewById(R.id.tv_un_read);
        // Two greetings and one message make 3.
        waitFor(() -> "3".equals(text(badge)));
        click(main, R.id.tv_mailbox);
        // Opening the mailbox clears the two greetings from the count, so 3 - 2 = 1.
        waitFor(() -> "1".equals(text(badge)));
        main.openChat(cal.id);
        next(main, P2PChatActivity.class);
        // Reading cal's message clears the last unread, so the badge hides instead of showing 0.
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void aLostSessionOpensLogin() {
        loggedIn("Uma");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With its sid removed from backend.sessions, the next request runs signed out, and the
        // pull refresh below sends one.
        backend.sessions.remove(RuntimeData.getInstance().getSid());
        ((PullToRefreshListView) main.findViewById(R.id.prl_people)).setRefreshing();
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // RadarScannerBaseActivity must still set up once the session is gone; any exception fails
        // the test.
        Robolectric.buildActivity(RadarScannerBaseActivity.class).setup();
    }

    @Test
    public void anotherUsersProfileShowsHisTabsAndItsMenuBlocksUnblocksAndReports() {
        Account lena = backend.accountByPhone(newAccount("Lena"));
        moment(lena, "Hello");
        Account max = loggedIn("Max");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra(CoreActivity.PARAM, lena.id);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        waitFor(() -> "Lena".equals(text(detail.findViewById(R.id.tv_nickname))));
        // The profile pager has three pages, and fragment 1 lists the user's moments, one in this
        // case.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.vp_user_detail)).getAdapter().getCount());
        DynamicWidget moments = (DynamicWidget) detail.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> ((ListView) moments.getView()).getCount() == 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_more).getVisibility());

        String[] done = {"已拉黑", "已取消拉黑"};
        // Item 0 of the title menu toggles blocking, so two rounds block and then unblock, leaving
        // no block entry.
        for (String toast : done) {
            click(detail, R.id.iv_title_more);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            waitForToast(toast);
        }
        assertTrue(!backend.moments.blocks.contains(max.id + ">" + lena.id));
        click(detail, R.id.iv_more);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The more menu lists the report item second.
        assertEquals("举报", shadowOf(menu).getItems()[1]);
        shadowOf(menu).clickOnItem(1);
        next(detail, UserreportActivity.class);
    }
}
