/*
 * The base class every app test extends. Robolectric runs each test, the shared backend is started
 * once, and the helpers type, click, wait and follow screen starts as a user would. waitFor idles
 * the main looper between short sleeps, so answers from the threads of the backend get delivered.
 * loggedIn and newAccount write accounts and sessions straight into the backend and skip the login
 * screens.
 */
package com.talmetra.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.app.model.RuntimeData;
import com.app.model.protocol.UserDetailP;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Backend;

/**
 * Base of the app's tests: the backend stand-in runs in this process, and the helpers drive the
 * screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One backend serves every test in the run, so accounts, sessions and calls build up from test
     * to test.
     */
    protected static Backend backend;

    /** Runs before the application of the first test is created, so the app finds the server. */
    @BeforeClass
    public static void startBackend() {
        backend = Backend.shared();
    }

    /** FileProvider keeps the first test's file roots; each test has its own data directory. */
    @Before
    public void forgetFileRoots() throws ReflectiveOperationException {
        // The static root cache of FileProvider is reached by reflection and cleared, so the
        // directories of this test are looked up again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Idles the main looper until the condition holds (answers arrive from worker threads); the first
     * request of a run waits for its classes to be loaded, so up to 30 seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // 1200 rounds with a 25 ms sleep each give the 30 second limit.
        for (int i = 0; i < 1200; i++) {
            // Idling first delivers anything already posted before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reaching this line means the condition never held in time.
        throw new AssertionError("condition not reached");
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts, so an equal toast left over from earlier also satisfies
        // the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling after the click runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity opened, created as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        // The started screen must be exactly the expected class, or the test fails naming both.
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        // The intent is passed along so the new screen gets its parameters.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A new server account, logged in on this device as after a login. */
    protected static server.Account loggedIn(String nickname) {
        server.Account account = backend.accountByPhone(newAccount(nickname));
        UserDetailP user = new UserDetailP();
        user.setId(account.id);
        user.setNickname(nickname);
        // The sid comes from a new server session, so requests carry a session the backend knows.
        user.setSid(backend.newSession(account));
        RuntimeData.getInstance().login(user);
        return account;
    }

    /** Registers a new account on the server and returns its phone number. */
    protected static String newAccount(String nickname) {
        // Locked on backend because the threads of the backend use the same account map.
        synchronized (backend) {
            // Multiplication and % bind before the addition. With 3 accounts, 3 × 7919 = 23757,
            // and adding 10000000 gives 10023757 after the 139. The sum always lies between
            // 10000000 and 99999999, so it always has eight digits.
            String phone = "139" + (10000000 + backend.accounts.size() * 7919 % 90000000);
            // Ids start with "t" and take nanoTime, which keeps them apart.
            server.Account a = new server.Account("t" + System.nanoTime());
            a.phone = phone;
            // The shared test password that the other tests type.
            a.password = "secret1";
            a.nickname = nickname;
            backend.accounts.put(a.id, a);
            return phone;
        }
    }
}
