/*
 * Drives the account settings screens against the in-process backend: the id and phone on the
 * account page, binding a new phone with the code from the server, logging off with a password,
 * and writing the account off. Each test starts from loggedIn, so a session already exists on the
 * server. Each then checks both what the screen shows and what changed on the backend, and it ends
 * with loginOpened wherever the session ends.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.util.SPManager;
import com.talmetra.main.activity.LoginActivity;
import com.talmetra.main.activity.UserAccountActivity;
import com.talmetra.main.activity.UserBindPhoneActivity;
import com.torvedor.xunhuan.activity.WriteOffActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;

public class AccountSettingsTest extends AppTest {

    private static String shown(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static long logOffCalls() {
        // The backend appends to calls from its own threads, so the list is read while holding the
        // same lock.
        synchronized (backend) {
            return backend.calls.stream().filter("/api/users/log_off"::equals).count();
        }
    }

    /** Login was opened from the app, as the router does. */
    private static void loginOpened() {
        // Login is started from the application, so the intent is taken from the activities the
        // application started, not from those the page started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Both the runtime login flag and the stored user must be cleared.
        assertFalse(RuntimeData.getInstance().isLogin);
        assertNull(SPManager.getInstance().getString("user", null));
    }

    @Test
    public void accountPageShowsThePhoneBoundWithTheServersCode() {
        Account account = loggedIn("Amy");
        ActivityController<UserAccountActivity> page = Robolectric.buildActivity(UserAccountActivity.class).setup();
        // The phone appears only after the server answers, so the test waits rather than reading
        // it at once.
        waitFor(() -> shown(page.get(), R.id.tv_account_phone).equals("绑定手机：" + account.phone));
        assertEquals("账号：" + account.id, shown(page.get(), R.id.tv_account_id));
        click(page.get(), R.id.tv_account_phone);
        UserBindPhoneActivity bind = next(page.get(), UserBindPhoneActivity.class);
        // A fresh number for each run: for example, a nanoTime ending in 6789 gives 6789 as its
        // last four digits.
        String phone = String.format("1500000%04d", System.nanoTime() % 10000);
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.btn_get_code);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送："));
        // The toast prefix before the code is seven characters long, so substring(7) leaves only
        // the code.
        String code = ShadowToast.getTextOfLatestToast().substring(7);
        // Picks a code that surely differs from the real one, so the wrong-code toast comes first.
        type(bind, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.btn_bind);
        waitForToast("验证码错误");
        type(bind, R.id.et_code, code);
        click(bind, R.id.btn_bind);
        waitFor(bind::isFinishing);
        // Pausing and resuming the page makes it load the account again, now with the new phone.
        page.pause().resume();
        waitFor(() -> shown(page.get(), R.id.tv_account_phone).equals("绑定手机：" + phone));
        assertEquals(phone, account.phone);
    }

    @Test
    public void logOffWithThePasswordEndsTheSession() {
        loggedIn("Ben");
        String sid = RuntimeData.getInstance().getSid();
        UserAccountActivity page = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        click(page, R.id.tv_account_log_off);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first confirm below goes with the field empty. Only the wrong-password confirm may
        // reach the server, so the count must grow by exactly one.
        long before = logOffCalls();
        dialog.findViewById(R.id.tv_confirm).performClick();
        ((TextView) dialog.findViewById(R.id.et_content)).setText("wrong-password");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitForToast("密码错误");
        assertEquals(before + 1, logOffCalls());
        // A wrong password must leave the session alive.
        assertTrue(backend.sessions.containsKey(sid));
        ((TextView) dialog.findViewById(R.id.et_content)).setText("secret1");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(backend.sessions.containsKey(sid));
        loginOpened();
    }

    @Test
    public void aWrittenOffAccountCanNoLongerLogIn() {
        Account account = loggedIn("Cat");
        WriteOffActivity screen = Robolectric.buildActivity(WriteOffActivity.class).setup().get();
        assertEquals("注销账号", shown(screen, R.id.txt_top_center));
        click(screen, R.id.tv_confirm);
        // The write-off flag and the logout both arrive asynchronously, so each one is awaited.
        waitFor(() -> account.writtenOff);
        waitFor(() -> !RuntimeData.getInstance().isLogin);
        loginOpened();
        // sessions maps session ids to account ids, so no session may still name this account.
        assertFalse(backend.sessions.containsValue(account.id));
        // The password that worked before is now refused, which shows the account can no longer
        // log in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, account.phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        waitForToast("手机号或密码错误");
    }

    @Test
    public void aRefusedWriteOffShowsTheServersMessage() {
        Account account = loggedIn("Dan");
        // The session is dropped on the server only. The app still thinks it is logged in, and the
        // server refuses the write-off as expired.
        backend.sessions.remove(RuntimeData.getInstance().getSid());
        WriteOffActivity screen = Robolectric.buildActivity(WriteOffActivity.class).setup().get();
        click(screen, R.id.tv_confirm);
        waitForToast("登录已失效，请重新登录");
        assertFalse(account.writtenOff);
        // After the refusal the screen stays open, and its back button closes it.
        click(screen, R.id.view_top_left);
        assertTrue(screen.isFinishing());
    }
}
