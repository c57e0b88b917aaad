/*
 * Listens to the accelerometer while the widget lives and turns a strong enough movement into a
 * refresh of the "shake" user list. The length of the reading minus standard gravity must exceed
 * SHAKE, and at most one refresh fires per second. Load failures end the list's refresh state and
 * go to shakeFaild. Greeting outcomes go to the host, and greetFirst is shown as a success.
 */
package com.app.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.app.ui.IView;
import com.app.userlist.UserListPresenter;
import com.app.userlist.UserListWidget;
import com.talmetra.main.R;

/** A shake of the phone (the accelerometer) finds a random user to greet; one shake a second. */
public class ShakeWidget extends UserListWidget implements SensorEventListener {
    /** The acceleration (m/s²) beyond gravity that makes a shake. */
    private static final float SHAKE = 12;
    private IShakeWidgetView iview;
    private SensorManager sensors;
    private long shakenAt;

    public ShakeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IShakeWidgetView) view;
    }

    @Override
    protected UserListPresenter newPresenter() {
        return new UserListPresenter(this, "shake");
    }

    @Override
    protected void onAfterCreate() {
        conditionsSeen = conditionsSaved;
        sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Paired with the unregister in onDestroy; if that pairing is broken, readings keep
        // arriving after the widget is gone.
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onDestroy() {
        sensors.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] a = event.values;
        // The length of the three axes minus about 9.81: a phone lying still gives about 0, and a
        // reading of (0, 0, 25) gives about 15.2, which is above 12.
        double force = Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]) - SensorManager.GRAVITY_EARTH;
        // shakenAt starts at 0, so the first strong reading always passes the one-second gap.
        if (force > SHAKE && System.currentTimeMillis() - shakenAt > 1000) {
            shakenAt = System.currentTimeMillis();
            refresh();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void getDataFail(String msg) {
        // The list's refresh state ends before the host is told that the shake found nobody.
        list.onRefreshComplete();
        iview.shakeFaild(msg);
    }

    @Override
    public void greetSuccess(String msg) {
        iview.greetSuccess(msg);
    }

    @Override
    public void greetFail(String msg) {
        // An empty or null reason falls back to app_great_fail.
        iview.greetFaild(TextUtils.isEmpty(msg) ? getString(R.string.app_great_fail) : msg);
    }

    @Override
    public void greetFirst(String msg) {
        // The first greetings get the same success call as later ones.
        iview.greetSuccess(msg);
    }
}
