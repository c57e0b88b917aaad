/*
 * Declares the interface a newer web screen implements to supply its form and hear about the
 * page's errors, title, end and close.
 */
package com.app.webwidget;

import android.webkit.WebView;

import com.app.model.form.WebForm;

/**
 * The new generation's web screen, as the WebWidget tells it about its page.
 */
public interface WebWidgetCallback {
    /**
     * Asked for the page to open when the widget has no url of its own.
     */
    WebForm getWebForm();

    /** The page failed to load: the connection, or an HTTP error status. */
    void onWebError(WebView view, boolean isReceivedHttpError);

    /**
     * Called with each title the page reports.
     */
    void onTitleChanged(String title);

    void onWebViewStatus(int type);

    /** A page finished loading; reload: it was loaded again by reload(). */
    void onPageFinished(WebView view, boolean isError, boolean reload);

    /** The page asked to close its window. */
    void closePage();
}
