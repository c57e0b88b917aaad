/*
 * Reads the sign-up form, checks it locally and hands a valid entry to RegisterPresenter. Every
 * local rejection is reported through the host's regFail with a string resource. The presenter is
 * created lazily from the host view cast in setWidgetView, so the view must be set before
 * getPresenter is first called.
 */
package com.app.register;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.app.activity.persenter.Presenter;
import com.app.core.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * A new account: nickname, sex, phone number and password.
 */
public class RegisterWidget extends BaseWidget {
    /**
     * Minimum password length in characters: a five-character password gets reg_password_short, a
     * six-character one passes.
     */
    private static final int MIN_PASSWORD = 6;
    private IRegisterWidgetView iview;
    private RegisterPresenter presenter;
    private EditText etNickname;
    private EditText etPhone;
    private EditText etPassword;
    private RadioGroup rgSex;

    public RegisterWidget(Context context) {
        super(context);
    }

    public RegisterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IRegisterWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Built from iview, so setWidgetView has to run before this call or the presenter
            // holds null.
            presenter = new RegisterPresenter(iview);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_register);
        etNickname = findViewById(R.id.et_nickname);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        rgSex = findViewById(R.id.rg_sex);
    }

    @Override
    protected void addViewAction() {
        findViewById(R.id.btn_register).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        String nickname = etNickname.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // The password is not trimmed, so spaces count toward its length and are sent exactly as
        // typed.
        String password = etPassword.getText().toString();
        // The empty-field check comes first: an empty nickname together with a short password
        // reports only reg_input_empty.
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            iview.regFail(getString(R.string.reg_input_empty));
        } else if (password.length() < MIN_PASSWORD) {
            iview.regFail(getString(R.string.reg_password_short));
        } else {
            // Female maps to 0. Male, or no button checked (id -1), maps to 1.
            int sex = rgSex.getCheckedRadioButtonId() == R.id.rb_female ? 0 : 1;
            // Uses the field directly, so getPresenter must already have been called before the
            // button is pressed.
            presenter.register(phone, password, nickname, sex, getString(R.string.reg_success));
        }
    }
}
