/*
 * Login form whose button checks that both fields hold text before handing them to LoginPresenter;
 * the two links hand off to the view. setWidgetView must run before getPresenter, because the
 * presenter keeps the view it was made with. getPresenter must run before a login click, because
 * the click uses the presenter field.
 */
package com.app.login;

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
 * Login by phone number and password, with the ways to registration and password recovery.
 */
public class LoginWidget extends BaseWidget {
    private ILoginWidgetView iview;
    private LoginPresenter presenter;
    private EditText etPhone;
    private EditText etPassword;

    public LoginWidget(Context context) {
        super(context);
    }

    public LoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (ILoginWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Built only once, so a view set later through setWidgetView does not reach it.
            presenter = new LoginPresenter(iview);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_login);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
    }

    @Override
    protected void addViewAction() {
        findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed, so a phone of only spaces counts as empty. The password is
                // taken as typed, spaces included.
                String phone = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    // Empty input never reaches the server; the view gets the local message
                    // instead.
                    iview.loginFail(getString(R.string.login_input_empty));
                } else {
                    presenter.login(phone, password);
                }
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.toRegister();
            }
        });
        findViewById(R.id.tv_forgot).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.toFindPassword();
            }
        });
    }
}
