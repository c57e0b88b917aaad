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
        assertEquals("2/2", text(zoom, R.id.tv_zoom_index));
        click(publish, R.id.view_top_right);
        waitFor(publish::isFinishing);
        waitForToast("发布成功");
        MomentsApi.Moment moment = backend.moments.moments.get(backend.moments.moments.size() - 1);
        assertEquals("Hello spring", moment.content);
        assertEquals(2, moment.images.size());
        assertTrue(RuntimeData.getInstance().getmDataList().isEmpty());
    }
}
