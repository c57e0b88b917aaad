/*
 * Robolectric tests for the people-finding screens: the online, search, fate, radar, shake and
 * nearby lists. Each test seeds accounts in the shared test backend, logs in as "Me" last so the
 * lists are built for that user, then builds the activity. The helpers read names and rows from
 * the adapter behind each screen's pull-to-refresh list. Loading runs off the test thread, so each
 * check waits with waitFor or waitForToast before it asserts.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.app.userlist.UserListAdapter;
import com.app.userlist.UserListWidget;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmetra.main.activity.DetailsActivity;
import com.talmetra.main.activity.NearbyActivity;
import com.talmetra.main.activity.OnlineActivity;
import com.talmetra.main.activity.RadarActivity;
import com.talmetra.main.activity.ShakeActivity;
import com.talmetra.main.activity.SouyuanActivity;
import com.talmetra.main.activity.UserConditionActivity;
import com.talmetra.main.activity.YuanFenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import server.Account;

public class PeopleTest extends AppTest {

    /**
     * Creates a backend account through newAccount and sets its sex, age and city in place, so the
     * backend serves these values when the screen later asks for them.
     */
    private static Account user(String name, int sex, int age, String city) {
        Account a = backend.accountByPhone(newAccount(name));
        a.sex = sex;
        a.age = age;
        a.city = city;
        return a;
    }

    /**
     * Logs in as "Me" with sex 1. In the fate test the user Gus has sex 1 and is the one left out
     * of the suggestions, so the filter appears to drop users of the viewer's sex.
     */
    private static Account me() {
        Account me = loggedIn("Me");
        me.sex = 1;
        return me;
    }

    private static ListView listView(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.prl_people)).getListView();
    }

    private static UserListAdapter list(Activity screen) {
        return (UserListAdapter) listView(screen).getAdapter();
    }

    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        // Reads nicknames from the adapter, not from the visible child views, so users in rows
        // that are not laid out are still counted.
        for (int i = 0; i < list(screen).getCount(); i++) names.add(list(screen).get(i).getNickname());
        return names;
    }

    private static View row(Activity screen, int i) {
        // Passing a null convertView makes the adapter build a new row bound to item i. Clicks on
        // that row run the adapter's own listeners even though the row is not one of the list's
        // on-screen children.
        return list(screen).getView(i, null, listView(screen));
    }

    private static void net(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi NetworkInfo means online and null means no active network. The
        // broadcast lets the app's connectivity receiver see the change, and the wait holds the
        // test until RuntimeData.isNetUsable matches, so the next step sees the new state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on ? ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> RuntimeData.getInstance().isNetUsable == on);
    }

    @Test
    public void theOnlineListShowsWhoCameToTheForeground() {
        Account ann = user("Ann", 0, 20, "");
        user("Bob", 0, 20, "");
        // Only Ann gets a client status and a foreground time; Bob, who lacks both, must stay off
        // the online list.
        ann.clientStatus = "1";
        ann.foregroundAt = System.currentTimeMillis();
        me();
        OnlineActivity online = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        waitFor(() -> names(online).contains("Ann"));
        assertTrue(!names(online).contains("Bob"));
        // Row 0 must be Ann: the click that follows checks that her id reaches the details screen.
        row(online, 0).findViewById(R.id.btn_people_greet).performClick();
        waitForToast("打招呼成功，对方回复后会在消息里通知你");
        row(online, 0).performClick();
        assertEquals(ann.id, ((UIDForm) next(online, DetailsActivity.class).getParam()).getUid());
    }

    @Test
    public void withoutNetworkTheSearchShowsTheErrorViewAndReloadsWhenItIsBack() {
        user("Cleo", 0, 20, "");
        me();
        // The network is switched off before the screen is built, so its first load fails and
        // shows the error view.
        net(false);
        SouyuanActivity search = Robolectric.buildActivity(SouyuanActivity.class).setup().get();
        View error = search.findViewById(R.id.network_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Turning the network back on must trigger a reload by itself, with no user action, for
        // Cleo to appear.
        net(true);
        waitFor(() -> names(search).contains("Cleo"));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.widget_ad).getVisibility());
    }

    @Test
    public void theFateListSuggestsWithinTheConditionsAndTheSearchKeepsToThem() {
        Account dora = user("Dora", 0, 25, "Xian"), eva = user("Eva", 0, 40, "Xian"), fay = user("Fay", 0, 25, "Xian");
        user("Gus", 1, 25, "Xian");
        Account me = me();
        // The blocks set stores "viewer>target" keys, so this hides Fay from Me and leaves her age
        // and city within every condition.
        backend.moments.blocks.add(me.id + ">" + fay.id);
        ActivityController<YuanFenActivity> screen = Robolectric.buildActivity(YuanFenActivity.class).setup();
        YuanFenActivity fate = screen.get();
        waitFor(() -> names(fate).contains("Dora") && names(fate).contains("Eva"));
        // Fay is dropped because of the block and Gus because of his sex. Eva stays for now
        // because no age range has been saved yet.
        assertTrue(!names(fate).contains("Fay") && !names(fate).contains("Gus"));
        row(fate, names(fate).indexOf("Dora")).findViewById(R.id.btn_people_follow).performClick();
        waitFor(() -> backend.moments.follows.contains(me.id + ">" + dora.id));
        click(fate, R.id.view_top_right);
        UserConditionActivity conditions = next(fate, UserConditionActivity.class);
        type(conditions, R.id.et_condition_age_min, "20");
        type(conditions, R.id.et_condition_age_max, "30");
        type(conditions, R.id.et_condition_city, "Xian");
        click(conditions, R.id.btn_condition_save);
        waitForToast("征友条件已保存");
        // The pause and resume cycle is what makes the fate list reload with the saved conditions.
        // After it, Eva at age 40 falls outside 20 to 30 and only Dora is left.
        screen.pause().resume();
        waitFor(() -> names(fate).equals(List.of("Dora")));
        SouyuanActivity search = Robolectric.buildActivity(SouyuanActivity.class).setup().get();
        // The search keeps the age and city conditions and the block, so Eva and Fay are gone, but
        // Gus is listed even though the fate list left him out.
        waitFor(() -> names(search).equals(List.of("Gus", "Dora")));
    }

    @Test
    public void theRadarListsUsersNearestFirstFromTheDeviceLocation() {
        // Both users keep the default longitude, so only latitude sets their distance from the
        // device.
        user("Far", 0, 20, "").latitude = 31.2;
        user("Near", 0, 20, "").latitude = 40;
        me();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The radar reads the device position from the GPS provider's last known location. No
        // location updates are needed.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        RadarActivity radar = Robolectric.buildActivity(RadarActivity.class).setup().get();
        waitFor(() -> names(radar).equals(List.of("Near", "Far")));
        // Near is 0.1 degrees of latitude from 39.9, which is about 11.1 km; the zero delta means
        // the reported value must be exactly 11.1. Far is 8.7 degrees away and sorts after.
        assertEquals(11.1, list(radar).get(0).getDistance(), 0);
        row(radar, 0).findViewById(R.id.btn_people_greet).performClick();
        waitForToast("打招呼成功，对方回复后会在消息里通知你");
    }

    @Test
    public void aShakeFindsSomeoneToGreet() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        me();
        UserListWidget.conditionsSaved++;
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // Waits half a second and then checks that the list is still empty, to prove nothing loads
        // before a shake.
        long idleUntil = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > idleUntil);
        assertEquals("nobody before a shake", 0, list(shake).getCount());
        // The reading has 30 on x and a gravity-sized 9.8 on z. That is strong enough to count as
        // a shake, which must then bring exactly one user.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 9.8f}).build());
        waitFor(() -> list(shake).getCount() == 1);
        row(shake, 0).findViewById(R.id.btn_people_greet).performClick();
        waitForToast("打招呼成功");
    }

    @Test
    public void nearbysOnlineEntryAsksToPayForVip() {
        me();
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        click(nearby, R.id.view_search_online);
        // The online entry on the nearby screen does not open a list. It shows a dialog whose
        // message is the nearby_pay_online string.
        assertEquals(nearby.getString(R.string.nearby_pay_online), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
