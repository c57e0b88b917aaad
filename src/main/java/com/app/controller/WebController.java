package com.app.controller;

import android.content.Intent;
import android.net.Uri;

import com.app.model.RuntimeData;

/**
 * Opens a page; a path is taken on the app's server.
 */
public class WebController {

    public void openWeb(String url, boolean showTitle) {
        String full = url.startsWith("/") ? RuntimeData.getInstance().getAppConfig().urls + url : url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(full));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppController.getInstance().getContext().startActivity(intent);
    }
}
