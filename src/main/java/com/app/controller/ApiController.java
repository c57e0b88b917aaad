/*
 * A process-wide entry point, created on the first getInstance(). It passes temp data calls
 * through to AppController and hands out one shared WebController. It also sends the device's
 * newest last known location to the server through the user controller.
 */
package com.app.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;

/**
 * The new generation's entry to the app controller and the device services the server needs.
 */
public class ApiController {
    private static ApiController instance;
    /**
     * There is one of these per ApiController, and getRouter() and getWebController() both return
     * it.
     */
    private final WebController webController = new WebController();

    public static ApiController getInstance() {
        if (instance == null) {
            instance = new ApiController();
        }
        return instance;
    }

    public Object getTempData(String key, boolean remove) {
        return AppController.getInstance().getTempData(key, remove);
    }

    public void setTempData(String key, Object value) {
        AppController.getInstance().setTempData(key, value);
    }

    /** The user leaves the app: what screens handed each other is dropped. */
    public void onAppExit() {
        AppController.getInstance().clearTempData();
    }

    public WebController getRouter() {
        return webController;
    }

    public WebController getWebController() {
        return webController;
    }

    /** Sends the device's last known location to the server; without one nothing is sent and the callback gets null. */
    @SuppressLint("MissingPermission")
    public void requestLocation(RequestDataCallback<GeneralResultP> callback) {
        Context context = AppController.getInstance().getContext();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // Only enabled providers are asked, and the fix with the latest time wins. For
            // example, a network fix taken after the GPS fix is the one sent.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) location = l;
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws, and that case is treated as no
            // location.
            location = null;
        }
        if (location == null) {
            // The callback may be null on this path. If it is not, it gets null rather than an
            // error protocol.
            if (callback != null) callback.dataCallback(null);
            return;
        }
        ControllerFactory.getUserController().updateLocation(location.getLatitude(), location.getLongitude(), callback);
    }
}
