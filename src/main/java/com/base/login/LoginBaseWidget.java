/*
 * Builds the login screen: phone and WeChat entry points, an optional one-click login entry that
 * replaces both, and an agreement line whose two bracketed titles open web pages. Phone and WeChat
 * login run only after a stored privacy-consent flag is true; otherwise a consent dialog is shown
 * and the tap is dropped. Successful login, whether through the WeChat callback or presenter's
 * onUserLoaded, is routed by the user's next_step to either the home activity or the
 * complete-profile page. The presenter is created lazily in getPresenter and is dereferenced by
 * addViewAction, the click handlers and the spans, so it must exist before any of them run. The
 * WeChat helper is created on first use and released in onDestroy.
 */
package com.base.login;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.app.activity.BaseWidget;
import com.app.callback.WeexCallback;
import com.app.controller.ApiController;
import com.app.controller.AppController;
import com.app.dialog.PrivacyPolicyDialog;
import com.app.iview.PresenterView;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter2;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.wechat.WxCallbackHelper;
import com.torvedor.meet.constant.UrlConstants;

public class LoginBaseWidget extends BaseWidget implements View.OnClickListener, LoginView {

    /**
     * Assigned only in setWidgetView; the one-click branch of onClick calls it directly, so
     * setWidgetView has to run before that view can be clicked.
     */
    private LoginWidgetView loginView = null;
    protected LoginPresenter presenter;
    /**
     * Created on the first WeChat login and set back to null in onDestroy, so a later login
     * fetches it again.
     */
    private WxCallbackHelper weixinApi;
    protected TextView agreementText;
    private View oneClickLoginView;
    private PrivacyPolicyDialog privacyPolicyDialog;

    /**
     * Ignores taskResult and reads the user from the presenter. A null or empty next_step goes
     * home, "complete_profile" opens that page and closes this screen, and any other value leaves
     * the screen open.
     */
    private WeexCallback loginCallback = new WeexCallback() {
        @Override
        public void weexCallback(String uri, JSONObject taskResult) {
            MLog.i("jdoe", "uri:" + uri);
            User user = presenter.getUser();
            if (TextUtils.isEmpty(user.getNext_step())) {
                navigateToHome();
            } else if (user.getNext_step().equals("complete_profile")) {
                presenter.openUrl(UrlConstants.PAGE_COMPLETE_PROFILE);
                finish();
            }
        }
    };

    public LoginBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginBaseWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.login_widget);
        agreementText = findViewById(R.id.tv_register_agreement);
        oneClickLoginView = findViewById(R.id.ll_one_click_login);
    }

    @Override
    public void setWidgetView(PresenterView presenterView) {
        super.setWidgetView(presenterView);
        loginView = (LoginWidgetView) presenterView;
    }

    @Override
    protected void addViewAction() {
        // Each span runs from a 《 up to and including the matching 》; for text shaped like
        // x《A》y《B》 the first pair gives [1,4). The string must contain both brackets, since a -1
        // index makes setSpan throw.
        SpannableString spannableString = new SpannableString(getString(R.string.click_login_agree_user_protocol));
        spannableString.setSpan(userAgreementSpan, spannableString.toString().indexOf("《"),
                spannableString.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_login_weixin)),
                spannableString.toString().indexOf("《"),
                spannableString.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // lastIndexOf selects the second pair, giving [5,8) in the x《A》y《B》 example; with only one
        // pair both links would cover the same range.
        spannableString.setSpan(privacyPolicySpan, spannableString.toString().lastIndexOf("《"),
                spannableString.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_login_weixin)),
                spannableString.toString().lastIndexOf("《"),
                spannableString.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan onClick methods; without it
        // the links only show as coloured text.
        if (null != agreementText) {
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spannableString);
        }

        SpannableString dialogAgreementText = new SpannableString(getString(R.string.to_detail_policy_login));
        dialogAgreementText.setSpan(userAgreementSpan, dialogAgreementText.toString().indexOf("《"),
                dialogAgreementText.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        dialogAgreementText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_login_weixin)),
                dialogAgreementText.toString().indexOf("《"),
                dialogAgreementText.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialogAgreementText.setSpan(privacyPolicySpan, dialogAgreementText.toString().lastIndexOf("《"),
                dialogAgreementText.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        dialogAgreementText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_login_weixin)),
                dialogAgreementText.toString().lastIndexOf("《"),
                dialogAgreementText.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        findViewById(R.id.ll_phone_login).setOnClickListener(this);
        findViewById(R.id.ll_weixin_login).setOnClickListener(this);
        setViewOnClick(R.id.iv_close, this);

        // Shown only when the presenter enables it and the layout has the view: the phone and
        // WeChat entries are hidden, so the one-click view becomes the only login entry.
        if (presenter.isOneClickLoginEnabled() && oneClickLoginView != null) {
            findViewById(R.id.ll_phone_login).setVisibility(GONE);
            findViewById(R.id.ll_weixin_login).setVisibility(GONE);
            oneClickLoginView.setVisibility(VISIBLE);
            oneClickLoginView.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each showPrivacyPolicyDialog call builds a new dialog, so this check stops a resume from
        // stacking a second one over a dialog that is still visible.
        if (privacyPolicyDialog == null || !privacyPolicyDialog.isShowing()) {
            checkPrivacyPolicy();
        }
    }

    /**
     * Returns the stored flag as it was before the dialog. When it is false the caller aborts, and
     * confirming in the dialog does not resume the tapped action, so the user has to tap again.
     */
    public boolean checkPrivacyPolicy() {
        boolean hasAgree = SPManager.getInstance().getBoolean("hasagree_privacy_policy", false);
        if (!hasAgree) {
            showPrivacyPolicyDialog();
        }
        return hasAgree;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_phone_login) {
            if (checkPrivacyPolicy()) {
                presenter.getAppRouter().openPhoneLogin();
            }
        } else if (v.getId() == R.id.ll_one_click_login) {
            // Shows a loading indicator before delegating the whole one-click flow to the
            // presenter.
            loginView.showProgress(R.string.loading, false, true);
            presenter.oneClickLogin();
        } else if (v.getId() == R.id.ll_weixin_login) {
            if (checkPrivacyPolicy()) {
                loginWithWeixin();
            }
        } else if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    protected void loginWithWeixin() {
        // Without WeChat installed the user gets a toast and no helper is created.
        if (!Util.isWeChatAppInstalled(getContext())) {
            showToast(R.string.wechat_no_installed);
            return;
        }
        if (null == weixinApi)
            weixinApi = WxCallbackHelper.getInstance(getContext());
        // Login mode is set on every call, immediately before login hands over loginCallback.
        weixinApi.setLoginMode(true);
        weixinApi.login(loginCallback);
    }

    /**
     * Both spans share the same look: updateDrawState sets the agreement colour and removes the
     * default underline. The click builds a relative path from the app config's xCode and opens it
     * through the presenter's web controller.
     */
    protected ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.login_register_agreement_underline));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            String url = "/m/product_channels/agree/" + RuntimeData.getInstance().getAppConfig().xCode;
            presenter.getController().getWebController().openWeb(url, true);
        }
    };


    /**
     * Same look as the agreement link, but the privacy path is opened through the ApiController
     * singleton instead of the presenter.
     */
    protected ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.login_register_agreement_underline));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            String url = "/m/product_channels/privacy/" + RuntimeData.getInstance().getAppConfig().xCode;
            ApiController.getInstance().getWebController().openWeb(url, true);
        }
    };

    public void navigateToHome() {
        // CLEAR_TASK together with NEW_TASK starts home as the root of a fresh task, dropping this
        // screen and anything below it; finish() also closes this one.
        AppController.getInstance().startActivity(presenter.getHomeActivityClass(), Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
    }

    //隐私 协议
    private void showPrivacyPolicyDialog() {
        // Cancel stores false and confirm stores true under the same key that checkPrivacyPolicy
        // reads, so only confirming lets later login taps proceed.
        privacyPolicyDialog = new PrivacyPolicyDialog(getActivity());
        privacyPolicyDialog.setListener(new PrivacyPolicyDialog.PolicyListener() {
            @Override
            public void onCancel() {
                SPManager.getInstance().putBoolean("hasagree_privacy_policy", false);
            }

            @Override
            public void onConfirm() {
                SPManager.getInstance().putBoolean("hasagree_privacy_policy", true);
            }
        });
        privacyPolicyDialog.show();
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Lazy creation means the first caller creates the presenter, and later calls return that
        // same instance.
        if (null == presenter) {
            presenter = new LoginPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onUserLoaded(User me) {
        // Same routing rule as loginCallback, except that profile completion is opened through the
        // app router.
        if (TextUtils.isEmpty(me.getNext_step())) {
            navigateToHome();
        } else if (me.getNext_step().equals("complete_profile")) {
            presenter.getAppRouter().openCompleteProfile();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the helper and dropping the reference ends the WeChat login session tied to
        // this screen.
        if (weixinApi != null) {
            weixinApi.release();
            weixinApi = null;
        }
    }
}
