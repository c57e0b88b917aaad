/*
 * A started service kept alive by START_STICKY until an intent carrying the boolean extra "back"
 * set to true makes it stop itself without being recreated.
 */
package com.torvedor.meet.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service. When the user leaves with the back key ("back") it stops.
 */
public class BBYService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system recreates a sticky service it may pass a null intent, so the null check
        // has to come before the extra is read.
        if (intent != null && intent.getBooleanExtra("back", false)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
