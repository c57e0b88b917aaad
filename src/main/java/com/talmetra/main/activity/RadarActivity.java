/*
 * Radar page that hosts RadarWidget and shows its greeting results as toasts. onCreateWidget binds
 * and starts the widget and keeps it in radar. The title-bar refresh button later uses that field
 * to trigger a manual change, so onCreateWidget must have run before the button is clicked.
 * Failure and first-greeting messages fall back to string resources when empty.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.model.ActivityManager;
import com.app.radar.IRadarWidgetView;
import com.app.radar.RadarWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * <RadarActivity>新雷达页面
 */
public class RadarActivity extends YFBaseActivity implements IRadarWidgetView {
    private RadarWidget radar = null;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        setTitle(R.string.nearby_title);
        // Registered with the shared ActivityManager, as the nearby menu is.
        ActivityManager.getInstance().addActivity(this);
    }


    @Override
    protected void addViewAction() {
        super.addViewAction();
        showRightRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radar.changeByHand();
            }
        });

        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected BaseWidget onCreateWidget() {
        radar = (RadarWidget) findViewById(R.id.widget_radar);
        radar.setWidgetView(this);
        radar.start();

        return radar;
    }

    @Override
    public void greatFail(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = getResString(R.string.app_great_fail);
        }
        showToast(msg);

    }

    @Override
    public void greatSuccess(String msg) {

        // Unlike greatFail and greatFirst, this shows the message as given, with no default text
        // for an empty value.
        showToast(msg);

    }

    @Override
    public void greatFirst(String msg) {
        if (TextUtils.isEmpty(msg))
            msg = getResString(R.string.app_great_success_default);
        // An empty msg is first replaced by the default success text, and the first-greeting
        // suffix is appended after it.
        msg += getResString(R.string.app_great_success_first);

        showToast(msg);

    }

    @Override
    public void showShakeHelp() {

    }
}
