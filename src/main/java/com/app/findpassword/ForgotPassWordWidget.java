/*
 * Builds the forgot-password form and checks the typed phone before handing it to
 * ForgotPassWordPresenter. setWidgetView stores the view, getPresenter creates the presenter
 * lazily from that view, onCreateContent finds the phone field and addViewAction wires the submit
 * button. The submit handler reads the presenter field directly, so getPresenter must have run,
 * after setWidgetView, before the first tap.
 */
package com.app.findpassword;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.core.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * Asks the server to send a new password to the account's phone.
 */
public class ForgotPassWordWidget extends BaseWidget {
    private IForgotPasswordView iview;
    private ForgotPassWordPresenter presenter;
    private EditText etPhone;

    public ForgotPassWordWidget(Context context) {
        super(context);
    }

    public ForgotPassWordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgotPassWordWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IForgotPasswordView) view;
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created with whatever iview holds at this moment, so setWidgetView has to come
            // first.
            presenter = new ForgotPassWordPresenter(iview);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_forgot_password);
        // Kept for the submit handler, which reads it on every tap.
        etPhone = findViewById(R.id.et_phone);
    }

    @Override
    protected void addViewAction() {
        findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    // No request is sent; the view gets the empty-phone message instead.
                    iview.phoneEmpty(getString(R.string.forgot_phone_empty));
                } else {
                    presenter.findPassword(phone);
                }
            }
        });
    }
}
