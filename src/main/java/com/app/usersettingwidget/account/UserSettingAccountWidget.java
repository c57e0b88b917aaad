/*
 * Shows the account page and reloads the account from the server each time the page resumes. The
 * id and phone rows are filled in from the reply. Taps on the four rows go to the screen (bind
 * phone, change password), to a log-off dialog, or to the write-off activity.
 */
package com.app.usersettingwidget.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.core.R;
import com.app.dialog.LogOffDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserAccountP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.torvedor.xunhuan.activity.WriteOffActivity;

/**
 * The account page: the account and its bound phone as the server has them, and the rows that
 * bind a phone, change the password, log off and write the account off.
 */
public class UserSettingAccountWidget extends BaseWidget implements View.OnClickListener {
    /**
     * The hosting screen, which receives navigation and the loading state.
     */
    private IUserSettingAccountWidgetView iview;
    private TextView tvId;
    private TextView tvPhone;

    public UserSettingAccountWidget(Context context) {
        super(context);
    }

    public UserSettingAccountWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSettingAccountWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        // The hosting view must implement IUserSettingAccountWidgetView; any other type fails this
        // cast.
        iview = (IUserSettingAccountWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_user_setting_account);
        tvId = findViewById(R.id.tv_account_id);
        tvPhone = findViewById(R.id.tv_account_phone);
    }

    @Override
    protected void addViewAction() {
        // The phone row is both a display field and a button that opens phone binding.
        for (int id : new int[]{R.id.tv_account_phone, R.id.tv_account_password, R.id.tv_account_log_off,
                R.id.tv_account_write_off}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four rows registered in addViewAction reach this method.
        int id = v.getId();
        if (id == R.id.tv_account_phone) {
            iview.toBindPhone();
        } else if (id == R.id.tv_account_password) {
            iview.toAmendPassword();
        } else if (id == R.id.tv_account_log_off) {
            new LogOffDialog(getContext()).show();
        } else {
            getContext().startActivity(new Intent(getContext(), WriteOffActivity.class));
        }
    }

    /** Loads the account each time the page shows, so a number bound meanwhile appears. */
    @Override
    public void onResume() {
        // Starts the screen's loading state; requestDataFinish below ends it before any check, so
        // every outcome, error included, clears it.
        iview.startRequestData();
        ControllerFactory.getUserController().getAccount(new RequestDataCallback<UserAccountP>() {
            @Override
            public void dataCallback(UserAccountP obj) {
                iview.requestDataFinish();
                // Stops when the presenter rejects the reply; the true argument is passed through
                // unchanged.
                if (!getPresenter().checkCallbackData(obj, true)) return;
                // A server-side error shows its reason and leaves the old text in place.
                if (!obj.isErrorNone()) {
                    showToast(obj.getError_reason());
                    return;
                }
                Context c = getContext();
                // Both rows use format strings with the value as the argument.
                tvId.setText(c.getString(R.string.account_id, obj.getId()));
                // An empty or null phone shows the account_phone_none text instead.
                tvPhone.setText(c.getString(R.string.account_phone, TextUtils.isEmpty(obj.getPhone())
                        ? c.getString(R.string.account_phone_none) : obj.getPhone()));
            }
        });
    }
}
