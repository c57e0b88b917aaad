/*
 * Account settings screen hosting UserSettingAccountWidget. onCreateWidget binds and starts the
 * widget, then sets the title and a back arrow. Requests started by the widget show a saving
 * dialog from startRequestData until requestDataFinish. toBindPhone opens the phone-binding
 * screen.
 */
package com.talmetra.main.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.usersettingwidget.account.IUserSettingAccountWidgetView;
import com.app.usersettingwidget.account.UserSettingAccountWidget;
import com.talmetra.main.R;

public class UserAccountActivity extends YFBaseActivity implements
        IUserSettingAccountWidgetView {

    private UserSettingAccountWidget iwidget;

    @Override
    protected BaseWidget onCreateWidget() {
        iwidget = (UserSettingAccountWidget) findViewById(R.id.user_setting_account_widget);
        iwidget.setWidgetView(this);
        iwidget.start();
        setTitle(R.string.string_user_set_title_account);
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return iwidget;
    }

    @Override
    public void requestDataFail(String msg) {
        // Only forwards to the superclass; no extra handling is added here.
        super.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        showProgress(R.string.string_user_saving, true);
    }

    @Override
    public void toBindPhone() {
        // Opens UserBindPhoneActivity with no form attached.
        goTo(UserBindPhoneActivity.class,null);
    }


    @Override
    public void toAmendPassword() {
    }


}
