/*
 * Optional profile-completion step driven by RegAnswerWidget. The back arrow and the hardware back
 * key both call the widget's skip. The save button calls the widget's own finish, not the
 * activity's. Network requests show a progress dialog from startRequestData until
 * requestDataFinish.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.reganswerwidget.IRegAnswerWidgetView;
import com.app.reganswerwidget.RegAnswerWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * <RegAnswerActivity> activity <完善资料，步骤选填>
 */
public class RegAnswerActivity extends YFBaseActivity implements IRegAnswerWidgetView {

    private RegAnswerWidget iWidget;

    @Override
    protected BaseWidget onCreateWidget() {
        iWidget = (RegAnswerWidget) findViewById(R.id.widget_register_answer);
        iWidget.setWidgetView(this);
        iWidget.start();
        return iWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.app_name);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow only calls skip; it never calls finish on this activity.
                iWidget.skip();
            }
        });

        setRightText(R.string.reg_complete_info_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iWidget.finish();
            }
        });
    }

    @Override
    public void startRequestData() {
        super.startRequestData();

        showProgress(R.string.string_user_get_phone_check_num);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed and returns true; every other key returns false without
        // reaching the superclass handler.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                iWidget.skip();
                result = true;
                break;
        }

        return result;
    }

}
