/*
 * Checks that the app reports its client status to the server only while logged in: "1" when it
 * becomes active and "0" when its last screen stops. setNetwork switches the shadow connectivity
 * and waits until the app has noticed. That lets one test check that a report made offline waits
 * for the network, and another count resends against a failing server.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.activity.CoreApplication;
import com.app.model.RuntimeData;
import com.talmetra.main.activity.ForgotPassWordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.LongSupplier;

import server.Account;
import server.Backend;

public class AppStatusTest extends AppTest {

    private static void setNetwork(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network info, or null for no network.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The app learns of the change only from this broadcast, and isNetUsable shows when it
        // has.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> RuntimeData.getInstance().isNetUsable == connected);
    }

    @Test
    public void foregroundAndBackgroundReachTheServerWhileLoggedIn() {
        Account account = loggedIn("Frank");
        ActivityController<ForgotPassWordActivity> screen = Robolectric.buildActivity(ForgotPassWordActivity.class).setup();
        CoreApplication.getApplication().becomeActive();
        waitFor(() -> "1".equals(account.clientStatus));
        // Stopping the only started screen sends the app to the background.
        screen.pause().stop();
        waitFor(() -> "0".equals(account.clientStatus));
        screen.start();
        waitFor(() -> "1".equals(account.clientStatus));
    }

    @Test
    public void aReportMadeOfflineIsSentWhenTheNetworkReturns() {
        Account account = loggedIn("Frank");
        ActivityController<ForgotPassWordActivity> screen = Robolectric.buildActivity(ForgotPassWordActivity.class).setup();
        CoreApplication.getApplication().becomeActive();
        waitFor(() -> "1".equals(account.clientStatus));
        setNetwork(false);
        screen.pause().stop();
        // Runs everything queued, so a report sent while offline would already show; the status
        // must still be "1".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", account.clientStatus);
        setNetwork(true);
        // The held report goes out once the network is back.
        waitFor(() -> "0".equals(account.clientStatus));
    }

    @Test
    public void aReportTheServerKeepsFailingIsResentOnlyThreeTimes() throws Exception {
        loggedIn("Frank");
        Backend failing = Backend.start(0);
        try {
            // Every status report to this server throws, so each attempt fails.
            failing.route("/api/users/client_status", false, r -> {
                throw new IllegalStateException("down");
            });
            // Points the app at the failing server for the rest of this test.
            RuntimeData.getInstance().getAppConfig().urls = failing.url();
            LongSupplier reports = () -> failing.calls.stream().filter(c -> c.endsWith("client_status")).count();
            CoreApplication.getApplication().becomeActive();
            // One first attempt plus three resends makes four calls.
            waitFor(() -> reports.getAsLong() >= 4);
            // Two more rounds of 300 ms with the looper idled show that no fifth call follows.
            for (int i = 0; i < 2; i++) {
                Thread.sleep(300);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(4, reports.getAsLong());
        } finally {
            failing.stop();
        }
    }

    @Test
    public void nothingIsReportedWhenLoggedOut() {
        // Only the calls made after this point are checked.
        int before = backend.calls.size();
        Robolectric.buildActivity(ForgotPassWordActivity.class).setup().pause().stop();
        CoreApplication.getApplication().becomeActive();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(backend.calls.subList(before, backend.calls.size()).stream().noneMatch(c -> c.contains("client_status")));
    }
}
