/*
 * Checks the discover screen's routing. A logged-in user opens FoundActivity and each entry id is
 * clicked in turn. After each click, the next started activity must be the screen at the same
 * index. The redman entry must start nothing.
 */
package com.talmetra.main;

import com.talmetra.main.activity.BottleActivity;
import com.talmetra.main.activity.CharmActivity;
import com.talmetra.main.activity.FoundActivity;
import com.talmetra.main.activity.GiftReceiveActivity;
import com.talmetra.main.activity.OnlineActivity;
import com.talmetra.main.activity.ShakeActivity;
import com.talmetra.main.activity.WealthActivity;
import com.talmetra.main.activity.YFSplashActivity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FoundTest extends AppTest {

    @Test
    public void everyDiscoverEntryOpensItsScreen() {
        loggedIn("Hana");
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        // entries and screens are parallel arrays, so a new entry needs its screen at the same
        // index, or every later pair is checked against the wrong class.
        int[] entries = {R.id.tv_found_shake, R.id.tv_found_bottle, R.id.tv_found_online, R.id.tv_found_lawd,
                R.id.tv_found_gift, R.id.tv_found_charm, R.id.tv_found_wealth};
        Class<?>[] screens = {ShakeActivity.class, BottleActivity.class, OnlineActivity.class, YFSplashActivity.class,
                GiftReceiveActivity.class, CharmActivity.class, WealthActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(found, entries[i]);
            // asSubclass narrows the Class<?> taken from the array to an Activity class, and fails
            // at once if a listed screen is not an Activity.
            next(found, screens[i].asSubclass(android.app.Activity.class));
        }
        click(found, R.id.tv_found_redman);
        assertNull(shadowOf(found).getNextStartedActivity());
    }
}
