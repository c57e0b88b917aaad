/*
 * Shows a page in a WebWidget inside the app's title-bar activity and reacts to the widget's
 * callbacks. Load errors swap the page for a network error view whose retry paths restore the page
 * and reload it, and the right title-bar button changes with reload outcomes. After each finished
 * page, injected JavaScript reads the action and content attributes of the meta element named meet
 * and hands them to FeeStayBridge under bridgeName. Destroying the screen sends a close result
 * through AppController.
 */
package com.torvedor.meet.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import com.app.activity.BaseActivity;
import com.app.controller.AppController;
import com.app.listener.TitleClickListener;
import com.app.model.form.WebForm;
import com.app.model.net.RequestDataCallback;
import com.app.presenter.BasePresenter2;
import com.app.util.Const;
import com.app.util.MLog;
import com.app.webwidget.WebWidget;
import com.app.webwidget.WebWidgetCallback;
import com.app.widget.CoreWidget;
import com.torvedor.meet.R;
import com.torvedor.meet.iview.WebCallback;
import com.torvedor.meet.presenter.WebPresenter;
import com.torvedor.meet.dialog.FeeStayDialog;

public class WebActivity extends BaseActivity implements WebWidgetCallback, WebCallback {

    private WebWidget webWidget = null;
    private View networkErrorView = null;
    private Button retryButton = null;
    /**
     * Name under which the bridge is exposed to page script. The injected JavaScript in
     * onPageFinished uses the same name, so the two must match.
     */
    protected String bridgeName = "feeStayBridge";
    private WebPresenter presenter;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_network_error) {
                reloadWeb();
            } else if (v.getId() == R.id.view_top_left) {
                // If the widget does not consume the back key, the activity closes instead.
                if (!webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
                    finish();
                }
            }
        }
    };

    @Override
    public BasePresenter2 getPresenter() {
        return getWebPresenter();
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        className = "WebActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        //让使用GPU渲染的Canvas整片绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This must run before any WebView is created, so it comes before setContentView
            // inflates the layout.
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_web);
        super.onCreateContent(savedInstanceState);
        networkErrorView = findViewById(R.id.network_error);
        retryButton = findViewById(R.id.btn_network_error);
        setShowAd(false);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        webWidget = findViewById(R.id.widget_web);
        webWidget.init(this,"",true);
        //设置统一视图的的桥
        if (stayBridge==null){
            stayBridge = new FeeStayBridge();
        }
        webWidget.addJsBridge(stayBridge,bridgeName);
        return webWidget;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to the running activity refreshes the current page.
        webWidget.refreshPage();
    }

    @Override
    protected void addViewAction() {
        retryButton.setOnClickListener(clickListener);
        setLeftPic(R.mipmap.icon_title_back, clickListener);
        txtTitle.setOnClickListener(new TitleClickListener());
    }

    private void reloadWeb() {
        // Restores the page view before reloading so the new load is visible; if it fails again,
        // onWebError hides the page again.
        networkErrorView.setVisibility(View.GONE);
        webWidget.setVisibility(View.VISIBLE);
        webWidget.reload();
    }

    @Override
    public WebForm getWebForm() {
        // The launch parameter must be a WebForm, otherwise this cast throws.
        return (WebForm) getParam();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onWebError(WebView view, boolean isReceivedHttpError) {
        // Hides the page behind the error view and offers a title-bar refresh that runs the same
        // reloadWeb as the retry button.
        networkErrorView.setVisibility(View.VISIBLE);
        webWidget.setVisibility(View.GONE);
        showRightRefresh(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadWeb();
            }
        });
        MLog.i("shizhe", "webError canGoBack " + view.canGoBack());
    }

    @Override
    public void onTitleChanged(String title) {
        MLog.i(Const.ANSEN,""+title);
        setTitle(title);
    }

    @Override
    public void onWebViewStatus(int type) {
        MLog.i("shizhe", "onWebViewStatus:" + type);
    }

    @Override
    public void onPageFinished(WebView aWebView, boolean isError, boolean reload) {
        MLog.i("shizhe", "onPageFinish canGoBack " + aWebView.canGoBack());
        // Only reloads change the right button: a failed reload hides it, and a successful one
        // shows a close icon that finishes the activity. Loads that are not reloads leave the
        // button unchanged.
        if (reload && isError) {
            hiddenRight();
        } else if (reload && !isError) {
            setRightPic(R.mipmap.close_icon_white,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Runs after every page finish, including failed ones. The script passes the action and
        // content attributes of the meet meta element to FeeStayBridge.getFeeStay.
        webWidget.loadUrl("javascript:window."+bridgeName+".getFeeStay(document" +
                ".querySelector('meta[name=\"meet\"]').getAttribute('action'),document" +
                ".querySelector('meta[name=\"meet\"]').getAttribute('content'));");
    }

    private FeeStayBridge stayBridge;

    /**
     * Receives the values that page script sends, and only stores and logs them.
     */
    public class FeeStayBridge{

        private String action;
        private String content;

        /**
         * Called from page JavaScript rather than on the UI thread. Each call overwrites the
         * previously stored action and content.
         */
        @JavascriptInterface
        public void getFeeStay(String action,String content){
            this.action = action;
            this.content = content;
            MLog.i("ansen","getAction:"+action+"--getContent:"+content);
        }
    }

    private FeeStayDialog.FeeStayDialogCallback dialogCallback = new FeeStayDialog.FeeStayDialogCallback() {
        @Override
        public void onClose() {
            finish();
        }

        @Override
        public void onCancel() {

        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bridge reference is dropped and the close result is sent whenever the screen is
        // destroyed, whether it was closed by the back button, the close icon or closePage.
        stayBridge = null;
        AppController.getInstance().sendWebResult("","close");
        presenter.getController().getTempData("sdk_result",true);
    }

    @Override
    public void onRequestResult(RequestDataCallback<String> requestDataCallback) {

    }

    public WebPresenter getWebPresenter() {
        // Created lazily; getPresenter returns this same instance.
        if (presenter == null) {
            presenter = new WebPresenter(this);
        }
        return presenter;
    }
}
