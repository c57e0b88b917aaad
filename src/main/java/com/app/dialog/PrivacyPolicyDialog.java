/*
 * Privacy consent dialog: confirm and cancel dismiss it and then report the choice to an optional
 * PolicyListener, while a detail link opens the privacy web page. The detail text gets two
 * clickable, highlighted ranges marked by 《 and 》 brackets, which open UserPolicyActivity with
 * parameter 1 for the user agreement and 2 for the privacy text.
 */
package com.app.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.activity.UserPolicyActivity;
import com.app.controller.ApiController;
import com.app.model.RuntimeData;
import com.auction.base.R;

/**
 * 隐私策略弹窗
 */

public class PrivacyPolicyDialog extends BaseDialog {
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_confirm) {
                dismiss();
                // The dialog is dismissed before the listener runs; with no listener set, the
                // choice is simply dropped.
                if (listener != null) {
                    listener.onConfirm();
                }
            } else if (id == R.id.tv_cancel) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            } else if (id == R.id.tv_todetail_policy) {
                // The relative web path is completed with the app config's xCode.
                String url = "/m/product_channels/privacy/" +
                        RuntimeData.getInstance().getAppConfig().xCode;
                ApiController.getInstance().getRouter().openWeb(url, true);
            }
        }
    };

    private PolicyListener listener;
    private TextView contentView;
    private TextView detailView;
    private Context context;

    public PrivacyPolicyDialog(Context context) {
        this(context, R.style.base_dialog);
    }

    public PrivacyPolicyDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_privacy_policy);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Kept for the spans, which read colors from it whenever they are drawn.
        this.context = context;
        contentView = (TextView) findViewById(R.id.tv_content);
        detailView = (TextView) findViewById(R.id.tv_todetail_policy);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.tv_confirm).setOnClickListener(clickListener);

        //需要设置部分文字点击事件，如隐私协议和相关条约
        SpannableString spannableString = new SpannableString(context.getString(R.string.to_detail_policy));

        // The span fields are already set here, since field initializers run before the
        // constructor body. The range runs from the first 《 to one past the first 》, so the
        // closing bracket is included: in a《x》b it covers 《x》.
        spannableString.setSpan(userAgreementSpan, spannableString.toString().indexOf("《"),
                spannableString.toString().indexOf("》") + 1, Spannable
                        .SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                .login_register_agreement_highlight)), spannableString.toString().indexOf("《"),
                spannableString.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf picks the final bracket pair; if the text has only one pair, both clickable
        // spans cover the same range.
        spannableString.setSpan(privacySpan, spannableString.toString().lastIndexOf("《"),
                spannableString.toString().lastIndexOf("》") + 1, Spannable
                        .SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                        .login_register_agreement_highlight)), spannableString.toString().lastIndexOf("《"),
                spannableString.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (detailView != null) {
            // LinkMovementMethod is what delivers taps on the text to the ClickableSpan onClick
            // methods.
            detailView.setMovementMethod(LinkMovementMethod.getInstance());
            detailView.setText(spannableString);
        }
    }

    public void setListener(PolicyListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods have empty defaults, so a listener implements only the events it needs.
     */
    public interface PolicyListener {
        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    protected ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the link style with the highlight color from resources and no underline.
            ds.setColor(context.getResources().getColor(R.color
                    .login_register_agreement_underline));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Parameter "1" makes UserPolicyActivity load the user agreement.
            openActivity(UserPolicyActivity.class, String.valueOf(1));
        }
    };

    protected ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color
                    .login_register_agreement_underline));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Parameter "2" takes UserPolicyActivity's non-"1" branch and loads the privacy text.
            openActivity(UserPolicyActivity.class, String.valueOf(2));
        }
    };
}
