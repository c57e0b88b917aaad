/*
 * Registration screen hosting RegisterWidget, with a title-bar link to login. The widget reports
 * its results through regSuccess and regFail, and each of them closes the progress dialog opened
 * in startRequestData. getStartProcess supplies a RegisterProcessImpl. The back key notifies the
 * service before the screen closes.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.model.StartProcess;
import com.app.register.IRegisterWidgetView;
import com.app.register.RegisterWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;
import com.talmetra.process.RegisterProcessImpl;

public class RegisterActivity extends YFBaseActivity implements
        IRegisterWidgetView {

    RegisterWidget iwidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle(R.string.reg_title);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Calls the inherited netUnable once, right after creation; this class does not override
        // it.
        netUnable();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setRightText(R.string.reg_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(LoginActivity.class, null);
                // Finishing here keeps the registration screen from staying in the back stack
                // behind the login screen.
                finish();
            }
        });
    }

    @Override
    protected BaseWidget onCreateWidget() {
        iwidget = (RegisterWidget) findViewById(R.id.widget_register);
        iwidget.setWidgetView(this);
        iwidget.start();
        return iwidget;
    }

    @Override
    public void regSuccess(String msg) {
        // Success uses the bottom toast variant, while failure uses the plain toast.
        showToastBottom(msg);
        hideProgress();
    }

    @Override
    public void regFail(String msg) {
        showToast(msg);
        hideProgress();
    }

    @Override
    public StartProcess getStartProcess() {
        // A new RegisterProcessImpl is created on every call; nothing is cached.
        return new RegisterProcessImpl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The action and key code are read from the event, not from the keyCode argument. Only a
        // back ACTION_DOWN is consumed, after sendBackIntentToService(true) and finish; everything
        // else goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    this.sendBackIntentToService(true);
                    finish();
                    return true;
                default:// 其他按键
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        showProgress(R.string.string_user_get_phone_check_num, true);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }
}
