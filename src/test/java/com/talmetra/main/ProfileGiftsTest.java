/*
 * Robolectric tests for a user's profile and for gifts. They cover the details screen reached from
 * the moments feed, with greet, follow, block and report, its photo and avatar viewers, and the
 * gift shop's coin check. A last test covers the received-gifts list. State is seeded straight
 * into the backend's collections under its lock, and screens are opened with an optional UIDForm
 * that names the profile or gift receiver.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.app.activity.PhotoActivity;
import com.app.model.form.UIDForm;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmetra.main.activity.AvatarActivity;
import com.talmetra.main.activity.DetailsActivity;
import com.talmetra.main.activity.FriendMomentActivity;
import com.talmetra.main.activity.GiftReceiveActivity;
import com.talmetra.main.activity.GiftShopActivity;
import com.talmetra.main.activity.UserreportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

import server.Account;
import server.MomentsApi;
import server.ProfileApi;

public class ProfileGiftsTest extends AppTest {

    /**
     * Adds a moment by the author straight to the backend's list. The nanoTime suffix keeps ids
     * distinct, and the timestamp is in seconds.
     */
    private static void moment(Account author, String... images) {
        synchronized (backend) {
            backend.moments.moments.add(new MomentsApi.Moment("p" + System.nanoTime(), author.id, "Hi", Arrays.asList(images),
                    System.currentTimeMillis() / 1000));
        }
    }

    private static <T extends Activity> T open(Class<T> cls, String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // With a null uid no PARAM extra is attached at all. The gift shop test relies on this to
        // check that the shop closes itself when it has no receiver.
        if (uid != null) intent.putExtra(CoreActivity.PARAM, form);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aProfileFromTheFeedGreetsFollowsBlocksAndReports() {
        // loggedIn switches the current user, so Lena's data is set up first and Max, logged in
        // last, is the viewer.
        Account author = loggedIn("Lena");
        author.age = 25;
        author.city = "上海";
        moment(author);
        Account viewer = loggedIn("Max");
        FriendMomentActivity feed = Robolectric.buildActivity(FriendMomentActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.prl_friendmoment)).getListView();
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.iv_friendmoment_avatar).performClick();
        DetailsActivity details = next(feed, DetailsActivity.class);
        // The title is set only once the profile has loaded, so it marks the end of the load.
        waitFor(() -> "Lena".equals(details.getTitle().toString()));
        // The info line joins age and city, separated by a space.
        assertEquals("25岁 上海", text(details, R.id.txt_details_info));
        click(details, R.id.btn_details_greet);
        waitForToast("打招呼成功");
        // After a greeting, the greet button's label changes to the already-greeted text.
        assertEquals("已打招呼", text(details, R.id.btn_details_greet));
        click(details, R.id.btn_details_follow);
        waitForToast("关注成功");
        // A second follow must be refused with a different toast, so the backend keeps follows
        // unique.
        click(details, R.id.btn_details_follow);
        waitForToast("已关注过");
        click(details, R.id.view_top_right);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is invoked directly: item 1 is block and item 0 is report. The
        // block is checked through the backend's "viewer>author" key.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        waitForToast("已拉黑");
        assertTrue(backend.moments.blocks.contains(viewer.id + ">" + author.id));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(author.id, next(details, UserreportActivity.class).getReportUid());
    }

    @Test
    public void theAvatarAndThePhotosOpenLarge() {
        Account author = loggedIn("Nina");
        // These image URLs point to uploads that do not exist. Only the number of photos matters
        // here, not whether the images load.
        moment(author, backend.url() + "/uploads/none0.png", backend.url() + "/uploads/none1.png");
        loggedIn("Otto");
        DetailsActivity details = open(DetailsActivity.class, author.id);
        ViewGroup photos = details.findViewById(R.id.ll_details_photos);
        waitFor(() -> photos.getChildCount() == 2);
        photos.getChildAt(1).performClick();
        // The photo viewer's title is position over total, so opening the second of two photos
        // gives "2/2".
        assertEquals("2/2", next(details, PhotoActivity.class).getTitle().toString());
        click(details, R.id.iv_details_avatar);
        assertEquals("Nina", next(details, AvatarActivity.class).getTitle().toString());
    }

    @Test
    public void aGiftIsRefusedWithoutCoinsAndSentWithThem() {
        // Opening the shop without a receiver makes it finish at once.
        assertTrue(open(GiftShopActivity.class, null).isFinishing());
        Account receiver = loggedIn("Paul");
        Account giver = loggedIn("Rosa");
        GiftShopActivity shop = open(GiftShopActivity.class, receiver.id);
        ListView gifts = shop.findViewById(R.id.lv_gifts);
        waitFor(() -> gifts.getChildCount() == 3);
        // Three gifts are listed, and the first costs 10 coins.
        assertEquals("玫瑰　10金币", ((TextView) gifts.getChildAt(0)).getText().toString());
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        waitForToast("金币不足，请先充值");
        synchronized (backend) {
            // Gives Rosa 15 coins, which covers the 10-coin first gift. The same click then
            // succeeds and leaves 15 - 10 = 5, the amount the balance line must show.
            backend.profiles.coins.put(giver.id, 15);
        }
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        waitForToast("赠送成功");
        assertEquals("我的金币：5", text(shop, R.id.txt_gift_coins));
        ProfileApi.Given given = backend.profiles.given.get(backend.profiles.given.size() - 1);
        // The latest record in the given list must show Rosa to Paul, count 1, value 10.
        assertEquals(giver.id + ">" + receiver.id + " 1 10", given.giver + ">" + given.receiver + " " + given.count + " " + given.value);
    }

    @Test
    public void myGiftsListTheSendersAndOpenTheShopForThem() {
        Account giver = loggedIn("Sara");
        Account me = loggedIn("Tom");
        // Seeds a gift record from Sara to Tom for the second gift in the backend's list, with
        // count 2, so the row must show the ×2.
        ProfileApi.Given given = new ProfileApi.Given(giver.id, me.id, backend.profiles.gifts.get(1));
        given.count = 2;
        synchronized (backend) {
            backend.profiles.given.add(given);
        }
        GiftReceiveActivity mine = open(GiftReceiveActivity.class, null);
        ListView list = mine.findViewById(R.id.lv_gift_receive);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Sara 送你 巧克力 ×2", ((TextView) list.getChildAt(0)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking a row opens the shop with the sender as the receiver, ready to send a gift
        // back.
        assertEquals(giver.id, next(mine, GiftShopActivity.class).getParamForm().getUid());
    }
}
