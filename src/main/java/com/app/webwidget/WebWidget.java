/*
 * Hosts a WebView created in code and reports the page's life to a WebWidgetCallback. Old screens
 * call start(view, …), which adapts an IWebWidgetView into that callback; new screens call init
 * directly. The error flag is cleared when a page starts and set by main-frame failures. The
 * reloading flag marks the next finish as a reload.
 */
package com.app.webwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.ui.BaseWidget;

/**
 * A web page, shared by both web screens. It opens the given page or the screen's form's (a path
 * is taken on the app's server), tells the screen the page's title, its failures and its end, and
 * takes back to the previous page before the screen may close.
 */
public class WebWidget extends BaseWidget {
    /**
     * The single receiver of page events; old screens get an adapter built in start.
     */
    private WebWidgetCallback callback;
    private WebView webView;
    private String url;
    /**
     * Read when the WebView is created; changing it later has no effect.
     */
    private boolean javaScript;
    /**
     * Set by fail and cleared at page start and by reload(); reported at page finish.
     */
    private boolean error;
    /**
     * Set only by reload() and cleared by the first page finish that follows.
     */
    private boolean reloading;

    public WebWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The old screens' start; an empty url opens the form's page. */
    public void start(final IWebWidgetView view, String url, boolean javaScript) {
        // The view is also the widget's view, so it gets the loading calls from the base class.
        setWidgetView(view);
        init(new WebWidgetCallback() {
            @Override
            public WebForm getWebForm() {
                return view.getForm();
            }

            @Override
            public void onWebError(WebView v, boolean isReceivedHttpError) {
                view.webError();
            }

            @Override
            public void onTitleChanged(String title) {
                view.title(title);
            }

            @Override
            public void onWebViewStatus(int type) {
            }

            @Override
            public void onPageFinished(WebView v, boolean isError, boolean reload) {
            }

            // The page closing its window closes the whole hosting screen.
            @Override
            public void closePage() {
                finish();
            }
        }, url, javaScript);
    }

    /** The new screens' start; an empty url opens the form's page. */
    public void init(WebWidgetCallback callback, String url, boolean javaScript) {
        // The fields are set before start(), because onCreateContent reads javaScript and
        // refreshPage reads url and callback.
        this.callback = callback;
        this.url = url;
        this.javaScript = javaScript;
        start();
    }

    @Override
    public Presenter getPresenter() {
        // A web widget works without a presenter.
        return null;
    }

    @Override
    protected void onCreateContent() {
        webView = new WebView(getContext());
        addView(webView);
        webView.getSettings().setJavaScriptEnabled(javaScript);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new page starts with no error, so a failure of the previous page is not
                // reported again.
                error = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any connection-level error marks the page failed.
                fail(view, false);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                // Only main-frame HTTP errors count; a failing image or script does not mark the
                // page failed.
                if (request.isForMainFrame()) fail(view, true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag is read and then cleared, so only the first finish after reload()
                // reports reload as true.
                boolean reload = reloading;
                reloading = false;
                callback.onPageFinished(view, error, reload);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Passes on every title the page reports, including later changes.
                callback.onTitleChanged(title);
            }

            @Override
            public void onCloseWindow(WebView window) {
                callback.closePage();
            }
        });
    }

    /**
     * http is true for an HTTP status error and false for a connection error.
     */
    private void fail(WebView view, boolean http) {
        error = true;
        callback.onWebError(view, http);
    }

    @Override
    protected void onAfterCreate() {
        refreshPage();
    }

    /** Opens the page anew. */
    public void refreshPage() {
        // A null or empty url falls back to the screen's form.
        loadUrl(TextUtils.isEmpty(url) ? callback.getWebForm().getUrl() : url);
    }

    public void loadUrl(String page) {
        // A leading "/" is treated as a path on the app's server; for example, "/help" loads the
        // configured base urls followed by "/help". Other addresses load as given.
        webView.loadUrl(page.startsWith("/") ? RuntimeData.getInstance().getAppConfig().urls + page : page);
    }

    /** Loads the page again; its end is reported as a reload. */
    public void reload() {
        // Clears a stale error before loading again, so the finish reflects this attempt only.
        error = false;
        reloading = true;
        webView.reload();
    }

    public void refresh() {
        reload();
    }

    /**
     * Exposes the object to the page's JavaScript under the given name.
     */
    public void addJsBridge(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    /** Back goes to the previous page while there is one; false lets the screen close. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when it consumed the key by going back in the page history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
