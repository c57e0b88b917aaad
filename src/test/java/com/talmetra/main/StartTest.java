package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        server.Account gina = backend.accountByPhone(newAccount("Gina"));
        SPManager.getInstance().putString("sid", backend.newSession(gina));
        SPManager.getInstance().putString("user", "{\"id\":\"" + gina.id + "\",\"nickname\":\"Gina\"}");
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

    private static MainActivity weChatLogin(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_type", 1).putExtra("wx_err_code", 0).putExtra("wx_code", code);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(entry, MainActivity.class);
    }

    @Test
    public void aWeChatCodeSignsIntoItsOwnAccount() {
        weChatLogin("code-A");
        String first = RuntimeData.getInstance().getCurrentUser().getId();
        weChatLogin("code-A");
        assertEquals(first, RuntimeData.getInstance().getCurrentUser().getId());
        weChatLogin("code-B");
        assertNotEquals(first, RuntimeData.getInstance().getCurrentUser().getId());
    }
}
