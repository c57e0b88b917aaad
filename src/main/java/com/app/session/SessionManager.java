/*
 * Lazily created single instance; clear writes null to the "sid" and "user" keys in SPManager.
 */
package com.app.session;

import android.content.Context;

import com.app.util.SPManager;

/**
 * The session kept for the next start.
 */
public class SessionManager {
    private static SessionManager instance;

    public static SessionManager getInstance() {
        // The check and the assignment are not synchronized, so the first call should come from a
        // single thread.
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Forgets the saved session and user, so the next start is logged out. */
    public void clear(Context context) {
        SPManager.getInstance().putString("sid", null);
        SPManager.getInstance().putString("user", null);
    }
}
