package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.controller.ApiController;
import com.app.model.RuntimeData;
import com.app.util.SPManager;
import com.talmetra.main.wxapi.WXEntryActivity;
import com.torvedor.meet.activity.LauncherActivity;
import com.torvedor.meet.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void aLoggedInUserStartsOnTheMainScreenAndSwitchesTabs() {
        SPManager.getInstance().putBoolean("privacy_agreed", true);
        SPManager.getInstance().putString("sid", "saved-session");
        SPManager.getInstance().putString("user", "{\"id\":\"7\",\"nickname\":\"Gina\"}");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(launcher::isFinishing);
        assertTrue(RuntimeData.getInstance().isLogin);
        assertEquals("Gina", RuntimeData.getInstance().getCurrentUser().getNickname());
        MainActivity main = next(launcher, MainActivity.class);
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
        click(main, R.id.tv_mailbox);
        assertTrue(main.isMailboxSelected());
        assertEquals("click", ApiController.getInstance().getTempData("mailbox_click", true));
        click(main, R.id.tv_discovery);
        assertTrue(main.findViewById(R.id.tv_discovery).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.tv_un_read).getVisibility());
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aWeChatLoginCodeGoesToTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_type", 1).putExtra("wx_err_code", 0).putExtra("wx_code", "code-1");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        waitForToast("微信登录暂不可用");
        assertTrue(backend.calls.contains("/api/users/wechat_login"));
    }
}
