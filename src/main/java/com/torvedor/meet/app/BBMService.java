/*
 * A Service that declines every bind, since onBind returns null, so it can be started but never
 * bound.
 */
package com.torvedor.meet.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service named in the app's config; this build receives no pushes.
 */
public class BBMService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
