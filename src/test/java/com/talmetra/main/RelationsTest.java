package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmetra.main.activity.ConcernedActivity;
import com.talmetra.main.activity.DetailsActivity;
import com.talmetra.main.activity.GreetMessageActivity;
import com.talmetra.main.activity.ImgBurnActivity;
import com.talmetra.main.activity.LookedMeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.Account;
import server.RelationsApi;

public class RelationsTest extends AppTest {

    private static Activity open(Class<? extends Activity> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static ListView list(Activity activity, int rows) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.prl_relation)).getListView();
        // Waits for both the adapter count and at least one laid-out child, because the tests read
        // and click child views, not adapter items.
        waitFor(() -> list.getCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theFollowingListOpensAProfile() {
        Account b = loggedIn("Bea");
        Account a = loggedIn("Ada");
        backend.moments.follows.add(a.id + ">" + b.id);
        Activity screen = open(ConcernedActivity.class);
        View row = list(screen, 1).getChildAt(0);
        assertEquals("Bea", text(row, R.id.tv_relation_name));
        row.performClick();
        assertEquals(b.id, next(screen, DetailsActivity.class).getParamForm().getUid());
    }

    @Test
    public void aLoadedProfileCountsAsAVisit() {
        Account c = loggedIn("Cid");
        // Keeps Cid's user object so the test can later switch back to Cid without creating a new
        // account.
        var me = RuntimeData.getInstance().getCurrentUser();
        loggedIn("Ada");
        UIDForm form = new UIDForm();
        form.setUid(c.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra(CoreActivity.PARAM, form);
        Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        // Loading Cid's profile as Ada records the visit in RelationsApi.visits under Cid's id.
        waitFor(() -> RelationsApi.visits.containsKey(c.id));
        RuntimeData.getInstance().login(me);
        View row = list(open(LookedMeActivity.class), 1).getChildAt(0);
        assertEquals("Ada", text(row, R.id.tv_relation_name));
        // The visit time is shown as a formatted date, so it must start with the "20" of the year.
        assertTrue(text(row, R.id.tv_relation_time).startsWith("20"));
    }

    private static void pullUp(ListView list) {
        // Moves to the last row and waits until the list cannot scroll further down. The drag that
        // follows only counts as a pull-up at the end of the list.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        View view = (View) list.getParent();
        // Drags on the pull-to-refresh parent from y 300 to y -100 over 9 ms. That 400-pixel
        // upward pull is what asks for the next page.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 50, -100, 0));
    }

    @Test
    public void greetingsArePagedReadAndAnswered() {
        Account a = loggedIn("Ada");
        String key = "";
        for (int i = 0; i < 11; i++) {
            Account b = backend.accountByPhone(newAccount("Bo" + i));
            // Each greet key is "greeter>receiver>day", where the day is the epoch milliseconds
            // divided by 86400000. key ends up holding the last greeter's key, for Bo10.
            backend.moments.greets.add(key = b.id + ">" + a.id + ">" + System.currentTimeMillis() / 86400000);
        }
        ListView list = list(open(GreetMessageActivity.class), 10);
        // A page holds 10 rows with the newest greeting first, so Bo10 leads and Bo0 waits for the
        // second page.
        assertEquals("Bo10", text(list.getChildAt(0), R.id.tv_relation_name));
        // Loading the page marks its greetings as read, so Bo10's key must be in readGreets.
        assertTrue(RelationsApi.readGreets.contains(key));
        pullUp(list);
        waitFor(() -> list.getCount() == 11);
        pullUp(list);
        // A pull with no more rows to load gives the end-of-list toast instead of adding rows.
        waitForToast("已经到底了");
        list.getChildAt(0).findViewById(R.id.btn_relation_greet).performClick();
        waitForToast("打招呼成功");
        list.getChildAt(0).findViewById(R.id.btn_relation_greet).performClick();
        // The greet-back reuses the day-keyed greet. A second greeting to the same user on the
        // same day is refused.
        waitForToast("今天已打过招呼");
    }

    @Test
    public void aPrivatePhotoIsShownOnceThenBurned() throws Exception {
        Account c = loggedIn("Cid");
        Account a = loggedIn("Ada");
        // Stores Cid's private photo for Ada as the bytes of a PNG from the app's resources, so
        // there is real image data to decode.
        RelationsApi.photos.add(new RelationsApi.Photo(c.id, a.id, Files.readAllBytes(Paths.get("src/main/res/drawable/refresh.png"))));
        View first = open(ImgBurnActivity.class).findViewById(R.id.widget_imgburn);
        waitFor(() -> text(first, R.id.txt_burn_tip).startsWith("Cid"));
        assertNotNull(((ImageView) first.findViewById(R.id.iv_burn_photo)).getDrawable());
        // Opening the screen a second time finds the photo already burned after its single
        // viewing, so no image is shown. The burned message appears both as a toast and as the
        // tip.
        View again = open(ImgBurnActivity.class).findViewById(R.id.widget_imgburn);
        waitForToast("照片已焚毁");
        assertEquals("照片已焚毁", text(again, R.id.txt_burn_tip));
    }
}
