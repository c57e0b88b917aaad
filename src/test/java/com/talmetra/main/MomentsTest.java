package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.talmetra.main.activity.ImageBuckerActivity;
import com.talmetra.main.activity.ImageChooseActivity;
import com.talmetra.main.activity.PublishMomentActivity;
import com.talmetra.main.activity.ZoomImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import server.Account;
import server.MomentsApi;

public class MomentsTest extends AppTest {

    /** The device's album "Camera" holds n images made here. */
    private static void deviceImages(int n) throws IOException {
        for (int i = 0; i < n; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "img" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM");
            android.net.Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
                ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", out);
            }
        }
    }

    private static void tap(Activity activity, int adapterViewId, int position) {
        AdapterView<?> view = activity.findViewById(adapterViewId);
        view.performItemClick(view.getChildAt(position), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void publishesAMomentWithTwoAlbumImages() throws IOException {
        Account author = loggedIn("Anna");
        author.avatarUrl = "avatar";
        deviceImages(3);
        ActivityController<PublishMomentActivity> controller = Robolectric.buildActivity(PublishMomentActivity.class).setup();
        PublishMomentActivity publish = controller.get();
        type(publish, R.id.et_publish, "Hello spring");
        assertEquals("228", text(publish, R.id.tv_can_input_num));
        tap(publish, R.id.gridview, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ImageBuckerActivity bucker = next(publish, ImageBuckerActivity.class);
        tap(bucker, R.id.listview, 0);
        ImageChooseActivity choose = next(bucker, ImageChooseActivity.class);
        assertEquals("DCIM", choose.getTitle().toString());
        tap(choose, R.id.gridview, 0);
        tap(choose, R.id.gridview, 2);
        assertEquals("完成(2/9)", text(choose, R.id.finish_btn));
        click(choose, R.id.finish_btn);
        assertTrue(choose.isFinishing());
        controller.pause().resume();
        assertEquals(3, ((AdapterView<?>) publish.findViewById(R.id.gridview)).getAdapter().getCount());
        tap(publish, R.id.gridview, 1);
        ZoomImageActivity zoom = next(publish, ZoomImageActivity.class);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) zoom.findViewById(R.id.vp_zoom)).getCurrentItem());
        click(publish, R.id.view_top_right);
        waitFor(publish::isFinishing);
        waitForToast("发布成功");
        MomentsApi.Moment moment = backend.moments.moments.get(backend.moments.moments.size() - 1);
        assertEquals("Hello spring", moment.content);
        assertEquals(2, moment.images.size());
        assertTrue(RuntimeData.getInstance().getmDataList().isEmpty());
    }

    /** A moment of the author's, made on the server, with images at addresses that hold none. */
    private static MomentsApi.Moment moment(Account author, String content, int images) {
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (int i = 0; i < images; i++) urls.add(backend.url() + "/uploads/none" + i + ".png");
        MomentsApi.Moment m = new MomentsApi.Moment("m" + System.nanoTime(), author.id, content, urls, System.currentTimeMillis() / 1000);
        synchronized (backend) {
            backend.moments.moments.add(m);
        }
        return m;
    }

    private static android.view.View row(Activity activity, int listId) {
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(listId)).getListView();
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    @Test
    public void theFeedLikesGreetsShowsPhotosAndReports() {
        Account author = loggedIn("Dora");
        MomentsApi.Moment m = moment(author, "Sunny day", 2);
        Account viewer = loggedIn("Eric");
        com.talmetra.main.activity.FriendMomentActivity feed = Robolectric.buildActivity(com.talmetra.main.activity.FriendMomentActivity.class).setup().get();
        android.view.View row = row(feed, R.id.prl_friendmoment);
        assertEquals("Sunny day", ((TextView) row.findViewById(R.id.txt_user_content)).getText().toString());
        TextView likes = row.findViewById(R.id.txt_fm_zan);
        row.findViewById(R.id.layout_zan).performClick();
        assertEquals("1", likes.getText().toString());
        assertEquals(0xFFFB9E2D, likes.getCurrentTextColor());
        waitForToast("点赞成功");
        assertTrue(m.likes.containsKey(viewer.id));
        row.findViewById(R.id.layout_zan).performClick();
        assertEquals("", likes.getText().toString());
        assertEquals(0xFF999999, likes.getCurrentTextColor());
        waitForToast("已取消点赞");
        assertTrue(m.likes.isEmpty());
        row.findViewById(R.id.layout_greet).performClick();
        waitForToast("打招呼成功");
        row.findViewById(R.id.layout_greet).performClick();
        waitForToast("今天已打过招呼");
        assertEquals("已打招呼", ((TextView) ((android.view.ViewGroup) row.findViewById(R.id.layout_greet)).getChildAt(1)).getText().toString());
        android.widget.GridView photos = row.findViewById(R.id.gv_friendmoment_photo);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        com.app.activity.PhotoActivity photo = next(feed, com.app.activity.PhotoActivity.class);
        assertEquals("2/2", photo.getTitle().toString());
        row.findViewById(R.id.layout_message).performClick();
        assertEquals(author.id, next(feed, com.torvedor.xunhuan.activity.P2PChatActivity.class).getParamStr());
        row.findViewById(R.id.iv_friendmoment_more).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_fm_black).performClick();
        waitForToast("关注成功");
        assertTrue(backend.moments.follows.contains(viewer.id + ">" + author.id));
        row.findViewById(R.id.iv_friendmoment_more).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_fm_report).performClick();
        com.talmetra.main.activity.UserreportActivity report = next(feed, com.talmetra.main.activity.UserreportActivity.class);
        click(report, R.id.btn_report_submit);
        waitForToast("请选择举报类型");
        ((android.widget.RadioButton) ((android.widget.RadioGroup) report.findViewById(R.id.rg_report_type)).getChildAt(1)).setChecked(true);
        click(report, R.id.btn_report_submit);
        waitForToast("请填写举报理由");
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
        java.util.Map<String, String> sent = backend.moments.reports.get(backend.moments.reports.size() - 1);
        assertEquals(author.id + " 2 Spam", sent.get("uid") + " " + sent.get("type") + " " + sent.get("reason"));
    }

    @Test
    public void myMomentsShowTheLikersAndDeleteAfterConfirming() {
        Account liker = loggedIn("Finn");
        liker.avatarUrl = "";
        Account author = loggedIn("Gina");
        MomentsApi.Moment m = moment(author, "Mine", 1);
        m.likes.put(liker.id, System.currentTimeMillis() / 1000);
        com.talmetra.main.activity.FMUserActivity mine = Robolectric.buildActivity(com.talmetra.main.activity.FMUserActivity.class).setup().get();
        android.view.View row = row(mine, R.id.prl_fmuser);
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.layout_likes).getVisibility());
        android.widget.GridView likers = row.findViewById(R.id.gv_user_photo);
        likers.performItemClick(likers.getChildAt(0), 0, 0);
        com.talmetra.main.activity.MomentLUserActivity who = next(mine, com.talmetra.main.activity.MomentLUserActivity.class);
        android.view.View liked = row(who, R.id.prl_likeusers_moment);
        assertEquals("Finn", ((TextView) liked.findViewById(R.id.tv_nickname)).getText().toString());
        liked.performClick();
        assertEquals(liker.id, next(who, com.torvedor.xunhuan.activity.P2PChatActivity.class).getParamStr());
        row.findViewById(R.id.iv_user_del).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sure).performClick();
        waitForToast("删除成功");
        assertTrue(!backend.moments.moments.contains(m));
        waitFor(() -> ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine.findViewById(R.id.prl_fmuser)).getListView().getChildCount() == 0);
    }

    /** Pulls the list down (dy > 0) or up, once scrolled to that end. */
    private static void pull(Activity activity, int listId, int dy) {
        com.handmark.pulltorefresh.library.PullToRefreshListView view = activity.findViewById(listId);
        ListView list = view.getListView();
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        waitFor(() -> !list.canScrollVertically(dy > 0 ? -1 : 1));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 50, 300, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 9, android.view.MotionEvent.ACTION_UP, 50, 300 + dy, 0));
    }

    @Test
    public void pagesAppendWithoutRepeatsUntilTheLastOne() {
        Account author = loggedIn("Hugo");
        for (int i = 1; i <= 12; i++) moment(author, "m" + i, 0);
        com.talmetra.main.activity.FMUserActivity mine = Robolectric.buildActivity(com.talmetra.main.activity.FMUserActivity.class).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine.findViewById(R.id.prl_fmuser)).getListView();
        waitFor(() -> list.getCount() == 10);
        moment(author, "m13", 0);
        pull(mine, R.id.prl_fmuser, -400);
        waitFor(() -> list.getCount() == 12);
        assertEquals("m1", ((com.app.model.protocol.bean.MoMentDetalsB) list.getItemAtPosition(11)).getContent());
        pull(mine, R.id.prl_fmuser, -400);
        waitForToast("没有更多的数据咯");
        pull(mine, R.id.prl_fmuser, 400);
        waitFor(() -> list.getCount() == 10);
        assertEquals("m13", ((com.app.model.protocol.bean.MoMentDetalsB) list.getItemAtPosition(0)).getContent());
    }

    private static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void publishingShowsTheServersAvatarAndFeeDialogs() {
        Account author = loggedIn("Iris");
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class).setup().get();
        type(publish, R.id.et_publish, "Hi");
        click(publish, R.id.view_top_right);
        waitFor(() -> "请先上传头像".equals(dialogMessage()));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_upload).performClick();
        assertEquals(com.talmetra.main.activity.UploadavatarActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        author.avatarUrl = "avatar";
        for (int i = 0; i < MomentsApi.FREE_PER_DAY; i++) moment(author, "today", 0);
        click(publish, R.id.view_top_right);
        waitFor(() -> "今日免费发布次数已用完".equals(dialogMessage()));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_upload).performClick();
        assertEquals(com.talmetra.main.activity.VipActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChooserStopsAtTheAllowedCountAndZoomRemovesTheShownImage() throws IOException {
        loggedIn("Jack");
        deviceImages(2);
        for (int i = 0; i < 8; i++) {
            com.app.photo.ImageItem item = new com.app.photo.ImageItem();
            item.sourcePath = "p" + i;
            RuntimeData.getInstance().getmDataList().add(item);
        }
        ActivityController<PublishMomentActivity> controller = Robolectric.buildActivity(PublishMomentActivity.class).setup();
        PublishMomentActivity publish = controller.get();
        tap(publish, R.id.gridview, 8);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ImageBuckerActivity bucker = next(publish, ImageBuckerActivity.class);
        tap(bucker, R.id.listview, 0);
        ImageChooseActivity choose = next(bucker, ImageChooseActivity.class);
        tap(choose, R.id.gridview, 0);
        tap(choose, R.id.gridview, 1);
        waitForToast("最多选择1张图片");
        assertEquals("完成(1/1)", text(choose, R.id.finish_btn));
        click(choose, R.id.finish_btn);
        controller.pause().resume();
        assertEquals(9, ((AdapterView<?>) publish.findViewById(R.id.gridview)).getAdapter().getCount());
        tap(publish, R.id.gridview, 4);
        ZoomImageActivity zoom = next(publish, ZoomImageActivity.class);
        androidx.viewpager.widget.ViewPager pager = zoom.findViewById(R.id.vp_zoom);
        assertEquals(4, pager.getCurrentItem());
        click(zoom, R.id.btn_zoom_del);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("p5", RuntimeData.getInstance().getmDataList().get(4).sourcePath);
        click(zoom, R.id.btn_zoom_back);
        assertTrue(zoom.isFinishing());
    }
}
