/*
 * Both buttons read the trimmed phone field on each click. Asking for a code calls getBindCode and
 * only shows the server's message. Binding shows a saving progress, sends phone and code, and on
 * success shows a toast and finishes. answered() closes the progress and checks every answer, and
 * the back button ends in the last branch because it shares this listener.
 */
package com.talmetra.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserAccountP;
import com.talmetra.main.R;

/**
 * 绑定手机: the server sends a code to the number, and the number is bound with that code.
 */
public class UserBindPhoneActivity extends YFBaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;

    @Override
    protected void addViewAction() {
        setTitle(R.string.bind_phone_title);
        // The back button uses this listener too; its id matches neither button, so onClick
        // finishes.
        showLeftBack(this);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the branch, so either request gets the current text.
        String phone = etPhone.getText().toString().trim();
        if (v.getId() == R.id.btn_get_code) {
            ControllerFactory.getUserController().getBindCode(phone, new RequestDataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP obj) {
                    answered(obj);
                }
            });
        } else if (v.getId() == R.id.btn_bind) {
            showProgress(R.string.string_user_saving, true);
            ControllerFactory.getUserController().bindPhone(phone, etCode.getText().toString().trim(),
                    new RequestDataCallback<UserAccountP>() {
                        @Override
                        public void dataCallback(UserAccountP obj) {
                            if (answered(obj)) {
                                showToast(R.string.bind_phone_success);
                                finish();
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    /** Shows the server's message; true when the server did it. */
    private boolean answered(BaseProtocol obj) {
        // Progress is hidden for every answer, including the code request, which never showed one,
        // so a failed bind never leaves the progress showing.
        hideProgress();
        // A null answer counts as a network failure.
        if (obj == null) {
            netUnablePrompt();
            return false;
        }
        if (!TextUtils.isEmpty(obj.getError_reason())) showToast(obj.getError_reason());
        // Success depends on isErrorNone alone; a message is shown either way when there is one.
        return obj.isErrorNone();
    }
}
