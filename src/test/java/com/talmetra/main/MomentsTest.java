/*
 * Exercises moments end to end against the backend. Publishing is covered with album and camera
 * images through the chooser, crop and zoom screens. The feed's like, greet, photo, chat, follow
 * and report actions are covered, as is the user's own list with its likers, deletion and paging.
 * So are the publish checks for a missing avatar and for the daily free limit. Images chosen for
 * publishing live in RuntimeData's shared mDataList: the publish grid reads it and posting empties
 * it. The helpers seed MediaStore images and server moments, and reach rows, popups, dialogs and
 * pull gestures.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.CropActivity;
import com.app.activity.PhotoActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.photo.ImageItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmetra.main.activity.DetailsActivity;
import com.talmetra.main.activity.FMUserActivity;
import com.talmetra.main.activity.FriendMomentActivity;
import com.talmetra.main.activity.ImageBuckerActivity;
import com.talmetra.main.activity.ImageChooseActivity;
import com.talmetra.main.activity.MomentLUserActivity;
import com.talmetra.main.activity.PublishMomentActivity;
import com.talmetra.main.activity.UploadavatarActivity;
import com.talmetra.main.activity.UserreportActivity;
import com.talmetra.main.activity.VipActivity;
import com.talmetra.main.activity.ZoomImageActivity;
import com.torvedor.xunhuan.activity.P2PChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.Account;
import server.MomentsApi;

public class MomentsTest extends AppTest {

    private static void deviceImages(int n) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < n; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "img" + i + ".png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM");
            try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
                // Each image is a 60 by 40 PNG under the DCIM relative path, so the album list
                // offers a DCIM bucket at position 0.
                ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", out);
            }
        }
    }

    /** A moment on the server; its images' addresses hold none. */
    private static MomentsApi.Moment moment(Account author, String content, int images) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < images; i++) urls.add(backend.url() + "/uploads/none" + i + ".png");
        // The time is in seconds and set to now, so the moment counts as posted today.
        MomentsApi.Moment m = new MomentsApi.Moment("m" + System.nanoTime(), author.id, content, urls, System.currentTimeMillis() / 1000);
        synchronized (backend) {
            backend.moments.moments.add(m);
        }
        return m;
    }

    private static void tap(Activity activity, int adapterViewId, int position) {
        AdapterView<?> view = activity.findViewById(adapterViewId);
        // The child at position is passed as the clicked view, which assumes an unscrolled list
        // where child index equals position. Idling the main looper then runs whatever the click
        // posted.
        view.performItemClick(view.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapPopup(int id) {
        // The popup is reached through the application's shadow as the latest PopupWindow, since
        // it belongs to no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static String text(View view, int id) {
        // An id of 0 means the given view is itself the TextView.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getListView();
    }

    private static View firstRow(Activity activity, int id) {
        ListView list = list(activity, id);
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static void pull(Activity activity, int id, int dy) {
        ListView list = list(activity, id);
        // The list jumps to the edge the pull starts from and waits until it can scroll no further
        // that way. A positive dy pulls down from the top and a negative one pulls up from the
        // bottom.
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(dy > 0 ? -1 : 1));
        View view = activity.findViewById(id);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        // A down at y 300 and an up at 300 + dy, 9 ms later, make one drag of dy pixels with no
        // move events between them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
    }

    private static String dialogMessage() {
        // Null when no dialog has been shown or the latest one has no message view, so a wait on
        // the message keeps polling.
        View message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        return message == null ? null : text(message, 0);
    }

    private static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void publishesAMomentWithTwoAlbumImages() throws IOException {
        loggedIn("Anna").avatarUrl = "avatar";
        deviceImages(3);
        ActivityController<PublishMomentActivity> controller = Robolectric.buildActivity(PublishMomentActivity.class).setup();
        PublishMomentActivity publish = controller.get();
        type(publish, R.id.et_publish, "x".repeat(250));
        // The counter counts down from a limit: 12 characters leave 228, which fits a limit of
        // 240, and 250 characters show 0.
        assertEquals("0", text(publish.findViewById(R.id.tv_can_input_num), 0));
        type(publish, R.id.et_publish, "Hello spring");
        assertEquals("228", text(publish.findViewById(R.id.tv_can_input_num), 0));
        // With nothing chosen, grid slot 0 is the add slot that opens the source popup.
        tap(publish, R.id.gridview, 0);
        tapPopup(R.id.item_popupwindows_Photo);
        ImageBuckerActivity bucker = next(publish, ImageBuckerActivity.class);
        tap(bucker, R.id.listview, 0);
        ImageChooseActivity choose = next(bucker, ImageChooseActivity.class);
        assertEquals("DCIM", choose.getTitle().toString());
        tap(choose, R.id.gridview, 0);
        tap(choose, R.id.gridview, 2);
        // Tapping items 0 and 2 picks two of the three images, out of at most 9.
        assertEquals("完成(2/9)", text(choose.findViewById(R.id.finish_btn), 0));
        click(choose, R.id.finish_btn);
        assertTrue(choose.isFinishing());
        // Pausing and resuming makes the publish grid show the two picked images plus the add
        // slot, 3 cells in all.
        controller.pause().resume();
        assertEquals(3, ((AdapterView<?>) publish.findViewById(R.id.gridview)).getAdapter().getCount());
        tap(publish, R.id.gridview, 1);
        ZoomImageActivity zoom = next(publish, ZoomImageActivity.class);
        // Grid slot 1 is the second image, and the zoom pager opens at page 1.
        assertEquals(1, ((ViewPager) zoom.findViewById(R.id.vp_zoom)).getCurrentItem());
        click(publish, R.id.view_top_right);
        waitFor(publish::isFinishing);
        waitForToast("发布成功");
        MomentsApi.Moment moment = backend.moments.moments.get(backend.moments.moments.size() - 1);
        assertEquals("Hello spring", moment.content);
        assertEquals(2, moment.images.size());
        // Posting empties the shared list, so the next publish starts with no images.
        assertTrue(RuntimeData.getInstance().getmDataList().isEmpty());
    }

    @Test
    public void aCameraPictureJoinsTheChosenImages() throws IOException {
        loggedIn("Kate");
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class).setup().get();
        tap(publish, R.id.gridview, 0);
        tapPopup(R.id.item_popupwindows_camera);
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        // The camera intent carries the output URI in EXTRA_OUTPUT. A PNG is written there before
        // the result is delivered, so the crop step has a picture to read.
        try (OutputStream out = publish.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // A successful camera result starts a crop for result. The crop screen is built from that
        // intent, confirmed, and its result is handed back to the publish screen by hand.
        ShadowActivity.IntentForResult crop = shadowOf(publish).getNextStartedActivityForResult();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        click(cropper, R.id.view_top_right);
        shadowOf(publish).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(1, RuntimeData.getInstance().getmDataList().size());
        // One image plus the add slot make 2 cells.
        assertEquals(2, ((AdapterView<?>) publish.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void theFeedLikesGreetsFollowsShowsPhotosAndReports() {
        Account author = loggedIn("Dora");
        MomentsApi.Moment m = moment(author, "Sunny day", 2);
        Account viewer = loggedIn("Eric");
        FriendMomentActivity feed = Robolectric.buildActivity(FriendMomentActivity.class).setup().get();
        View row = firstRow(feed, R.id.prl_friendmoment);
        assertEquals("Sunny day", text(row, R.id.txt_user_content));
        TextView likes = row.findViewById(R.id.txt_fm_zan);
        row.findViewById(R.id.layout_zan).performClick();
        assertEquals("1", text(likes, 0));
        // A liked count shows this color; unliking empties the count and turns the color back to
        // the one asserted below.
        assertEquals(0xFFFB9E2D, likes.getCurrentTextColor());
        waitForToast("点赞成功");
        // The toast comes after the server replies, so m.likes is only checked once it shows.
        assertTrue(m.likes.containsKey(viewer.id));
        row.findViewById(R.id.layout_zan).performClick();
        assertEquals("", text(likes, 0));
        assertEquals(0xFF999999, likes.getCurrentTextColor());
        waitForToast("已取消点赞");
        assertTrue(m.likes.isEmpty());
        row.findViewById(R.id.layout_greet).performClick();
        waitForToast("打招呼成功");
        assertEquals("已打招呼", text(((ViewGroup) row.findViewById(R.id.layout_greet)).getChildAt(1), 0));
        row.findViewById(R.id.layout_greet).performClick();
        // A second greeting on the same day is refused.
        waitForToast("今天已打过招呼");
        tap(feed, R.id.gv_friendmoment_photo, 1);
        // Photo position 1 opens the viewer on the second of two, titled 1-based.
        assertEquals("2/2", next(feed, PhotoActivity.class).getTitle().toString());
        row.findViewById(R.id.layout_message).performClick();
        assertEquals(author.id, next(feed, P2PChatActivity.class).getParamStr());
        row.findViewById(R.id.iv_friendmoment_more).performClick();
        // The button with id btn_fm_black is the one that follows the author here, as the toast
        // and the follows entry show.
        tapDialog(R.id.btn_fm_black);
        waitForToast("关注成功");
        assertTrue(backend.moments.follows.contains(viewer.id + ">" + author.id));
        row.findViewById(R.id.iv_friendmoment_more).performClick();
        tapDialog(R.id.btn_fm_report);
        UserreportActivity report = next(feed, UserreportActivity.class);
        click(report, R.id.btn_report_submit);
        // Each submit is refused with the toast of the first rule still broken, in this order:
        // type, reason, a reason over 200 characters, phone; after that it succeeds.
        waitForToast("请选择举报类型");
        ((RadioButton) ((RadioGroup) report.findViewById(R.id.rg_report_type)).getChildAt(1)).setChecked(true);
        click(report, R.id.btn_report_submit);
        waitForToast("请填写举报理由");
        // 201 x characters, one over the 200 limit.
        type(report, R.id.et_report_reason, new String(new char[201]).replace('\0', 'x'));
        click(report, R.id.btn_report_submit);
        waitForToast("举报理由不能超过200字");
        type(report, R.id.et_report_reason, "Spam");
        click(report, R.id.btn_report_submit);
        waitForToast("请填写正确的手机号");
        type(report, R.id.et_report_phone, "13800000000");
        click(report, R.id.btn_report_submit);
        waitForToast("举报成功");
        assertTrue(report.isFinishing());
        Map<String, String> sent = backend.moments.reports.get(backend.moments.reports.size() - 1);
        // The report carries the author's id, the second type button sent as type 2, and the
        // reason.
        assertEquals(author.id + " 2 Spam", sent.get("uid") + " " + sent.get("type") + " " + sent.get("reason"));
    }

    @Test
    public void myMomentsShowTheLikersAndDeleteAfterConfirming() {
        Account liker = loggedIn("Finn");
        // Finn logs in first only so his account exists; Gina is then the signed-in author.
        Account author = loggedIn("Gina");
        MomentsApi.Moment m = moment(author, "Mine", 1);
        // A like maps the liker's id to a time in seconds.
        m.likes.put(liker.id, System.currentTimeMillis() / 1000);
        FMUserActivity mine = Robolectric.buildActivity(FMUserActivity.class).setup().get();
        View row = firstRow(mine, R.id.prl_fmuser);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_likes).getVisibility());
        // Tapping the row's likers grid opens the likers list.
        tap(mine, R.id.gv_user_photo, 0);
        MomentLUserActivity likers = next(mine, MomentLUserActivity.class);
        View liked = firstRow(likers, R.id.prl_likeusers_moment);
        assertEquals("Finn", text(liked, R.id.tv_nickname));
        liked.performClick();
        assertEquals(liker.id, next(likers, DetailsActivity.class).getParamForm().getUid());
        // Deleting asks first, and the delete is sent only after the confirm button is tapped.
        row.findViewById(R.id.iv_user_del).performClick();
        tapDialog(R.id.btn_dialog_sure);
        waitForToast("删除成功");
        assertFalse(backend.moments.moments.contains(m));
        waitFor(() -> list(mine, R.id.prl_fmuser).getChildCount() == 0);
    }

    @Test
    public void pagesAppendWithoutRepeatsUntilTheLastOne() {
        Account author = loggedIn("Hugo");
        // m1 is the oldest and m12 the newest.
        for (int i = 1; i <= 12; i++) moment(author, "m" + i, 0);
        FMUserActivity mine = Robolectric.buildActivity(FMUserActivity.class).setup().get();
        ListView list = list(mine, R.id.prl_fmuser);
        // The first page holds ten, from m12 down to m3.
        waitFor(() -> list.getCount() == 10);
        moment(author, "m13", 0);
        pull(mine, R.id.prl_fmuser, -400);
        // m13 was added after the first page, yet loading more brings only the two older moments,
        // m2 and m1. The list grows to 12, and m3 is not repeated.
        waitFor(() -> list.getCount() == 12);
        assertEquals("m1", ((MoMentDetalsB) list.getItemAtPosition(11)).getContent());
        pull(mine, R.id.prl_fmuser, -400);
        // With every older moment shown, another pull up brings the no-more toast.
        waitForToast("没有更多的数据咯");
        pull(mine, R.id.prl_fmuser, 400);
        waitFor(() -> list.getCount() == 10);
        // A pull down reloads the first page from the newest, which now starts at m13.
        assertEquals("m13", ((MoMentDetalsB) list.getItemAtPosition(0)).getContent());
    }

    @Test
    public void publishingShowsTheServersAvatarAndFeeDialogs() {
        Account author = loggedIn("Iris");
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class).setup().get();
        type(publish, R.id.et_publish, "Hi");
        click(publish, R.id.view_top_right);
        // Without an avatar, a dialog stops the publish, and its btn_upload opens the avatar
        // upload.
        waitFor(() -> "请先上传头像".equals(dialogMessage()));
        tapDialog(R.id.btn_upload);
        assertEquals(UploadavatarActivity.class.getName(), opened(publish));
        author.avatarUrl = "avatar";
        // Seeding FREE_PER_DAY moments dated now uses up today's free posts, so the same dialog
        // button now leads to VipActivity.
        for (int i = 0; i < MomentsApi.FREE_PER_DAY; i++) moment(author, "today", 0);
        click(publish, R.id.view_top_right);
        waitFor(() -> "今日免费发布次数已用完".equals(dialogMessage()));
        tapDialog(R.id.btn_upload);
        assertEquals(VipActivity.class.getName(), opened(publish));
    }

    @Test
    public void theChooserStopsAtTheAllowedCountAndZoomRemovesTheShownImage() throws IOException {
        loggedIn("Jack");
        deviceImages(2);
        for (int i = 0; i < 8; i++) {
            ImageItem item = new ImageItem();
            item.sourcePath = "p" + i;
            // Eight images are placed in the shared list before the screen builds, so the grid
            // shows them plus the add slot at position 8.
            RuntimeData.getInstance().getmDataList().add(item);
        }
        ActivityController<PublishMomentActivity> controller = Robolectric.buildActivity(PublishMomentActivity.class).setup();
        PublishMomentActivity publish = controller.get();
        tap(publish, R.id.gridview, 8);
        tapPopup(R.id.item_popupwindows_Photo);
        ImageBuckerActivity bucker = next(publish, ImageBuckerActivity.class);
        tap(bucker, R.id.listview, 0);
        ImageChooseActivity choose = next(bucker, ImageChooseActivity.class);
        tap(choose, R.id.gridview, 0);
        tap(choose, R.id.gridview, 1);
        // Only 9 - 8 = 1 more may be picked, so the second tap is refused.
        waitForToast("最多选择1张图片");
        click(choose, R.id.finish_btn);
        controller.pause().resume();
        // At nine images the grid has nine cells and no add slot.
        assertEquals(9, ((AdapterView<?>) publish.findViewById(R.id.gridview)).getAdapter().getCount());
        tap(publish, R.id.gridview, 4);
        ZoomImageActivity zoom = next(publish, ZoomImageActivity.class);
        ViewPager pager = zoom.findViewById(R.id.vp_zoom);
        // Grid slot 4 opens the pager at page 4.
        assertEquals(4, pager.getCurrentItem());
        click(zoom, R.id.btn_zoom_del);
        assertEquals(8, pager.getAdapter().getCount());
        // Deleting page 4 removes that image from the shared list, so p5 moves to index 4 and the
        // pager drops to 8 pages.
        assertEquals("p5", RuntimeData.getInstance().getmDataList().get(4).sourcePath);
        click(zoom, R.id.btn_zoom_back);
        assertTrue(zoom.isFinishing());
    }
}
