/*
 * Whatever broadcast arrives, it starts the activity class set as startActivity in the runtime app
 * config.
 */
package com.torvedor.meet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.model.RuntimeData;

/**
 * A tapped notification opens the app at its start screen.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent start = new Intent(context, RuntimeData.getInstance().getAppConfig().startActivity);
        // The context of a receiver is not an activity, so Android will not start an activity from
        // it without FLAG_ACTIVITY_NEW_TASK.
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(start);
    }
}
