/*
 * Starts a web screen with a WebForm of the URL under CoreActivity.PARAM. The start comes from the
 * application context, which is why the NEW_TASK flag is added.
 */
package com.app.controller;

import android.content.Intent;

import com.app.activity.CoreActivity;
import com.app.model.form.WebForm;
import com.torvedor.meet.activity.WebActivity;

/**
 * Opens a page in one of the app's web screens; a path is taken on the app's server.
 */
public class WebController {

    public void openWeb(String url, boolean showTitle) {
        // Always opens WebActivity through open(), with the URL as given.
        open(WebActivity.class, url);
    }

    public void open(Class<?> screen, String url) {
        Intent intent = new Intent(AppController.getInstance().getContext(), screen);
        intent.putExtra(CoreActivity.PARAM, new WebForm(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppController.getInstance().getContext().startActivity(intent);
    }
}
