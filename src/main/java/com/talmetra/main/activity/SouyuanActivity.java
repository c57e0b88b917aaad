/*
 * Search screen hosting SouyuanWidget, plus an ad widget for the search slot. netUnable and
 * netisAvailable share one piece of state, the visibility of the network_error panel. netUnable
 * shows the panel; when the network returns, netisAvailable hides it and reloads the first page,
 * but only if the panel was still showing. refreshData and the title-bar refresh button both call
 * the widget's refresh. Greeting callbacks fall back to string resources for empty messages, and
 * visite opens a user's details.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.adwidget.ADWidget;
import com.app.model.ActivityManager;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.ADB;
import com.app.souyuan.ISouyuanWidgetView;
import com.app.souyuan.SouyuanPresenter;
import com.app.souyuan.SouyuanWidget;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.talmetra.main.R;

/**
 * <SouyuanActivity> Activity<搜缘>
 */
public class SouyuanActivity extends YFBaseActivity implements ISouyuanWidgetView {
    private ADWidget adWidget;
    private SouyuanWidget souyuanWidget = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle("搜爱");
        // Registered with the shared ActivityManager, as the nearby and radar screens are.
        ActivityManager.getInstance().addActivity(this);
        setLeftRing();
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    protected void netisAvailable() {
        super.netisAvailable();
        View v = findViewById(R.id.network_error);
        // The reload happens only while the panel is visible, so a network-available event after a
        // normal load does not fetch again. For example, after netUnable has shown the panel, the
        // next netisAvailable hides it and calls getFirstPage once; a further event finds it
        // hidden and does nothing.
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            // The generic presenter is cast to SouyuanPresenter to reach getFirstPage.
            SouyuanPresenter souyuan = (SouyuanPresenter) souyuanWidget
                    .getPresenter();
            souyuan.getFirstPage();
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The list refresh runs after the superclass step.
        souyuanWidget.refresh();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        showRightRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                souyuanWidget.refresh();
            }
        });
    }

    @Override
    protected BaseWidget onCreateWidget() {
        souyuanWidget = (SouyuanWidget) findViewById(R.id.widget_souyuan);
        souyuanWidget.setWidgetView(this);
        souyuanWidget.start();
        adWidget = (ADWidget) findViewById(R.id.widget_ad);
        // The ad widget is not the widget this method returns, so it is registered separately
        // through registerWidget. It is then started and asked for the SEARCH ad.
        registerWidget(adWidget);
        adWidget.start();
        adWidget.getAD(ADB.ADPosition.SEARCH);
        // Only the search widget is returned. netisAvailable, refreshData and the refresh button
        // all rely on souyuanWidget being assigned here.
        return souyuanWidget;
    }

    /**
     * 实现获取数据失败
     */
    @Override
    public void getDataFail(String msg) {

        hideProgress();
        // msg must not be null here; an empty string selects the generic data-failure text.
        if (msg.length() == 0) {
            showToast(R.string.app_data_fail);
        } else {
            showToast(msg);
        }
    }

    /**
     * 实现获取数据成功
     */
    @Override
    public void getDataSuccess() {

        hideProgress();
    }

    /**
     * 实现打招呼成功
     */
    @Override
    public void greetSuccess(String msg) {
        if (TextUtils.isEmpty(msg))
            msg = getResString(R.string.app_great_success_default);
        showToast(msg);
    }

    /**
     * 实现打招呼失败
     */
    @Override
    public void greetFail(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = getResString(R.string.app_great_fail);
        }
        showToast(msg);
    }

    /**
     * 实现第一次打招呼后的提示
     */
    @Override
    public void greetFirst(String msg) {
        if (TextUtils.isEmpty(msg))
            msg = getResString(R.string.app_great_success_default);
        // An empty msg first becomes the default success text, and the first-greeting suffix is
        // appended after it.
        msg += getResString(R.string.app_great_success_first);

        showToast(msg);
    }

    /**
     * 访问
     */
    @Override
    public void visite(String uid) {
        MLog.i("visite", uid);
        // The uid is wrapped in a UIDForm for DetailsActivity, the same way the online screen does
        // it.
        UIDForm uf = new UIDForm();
        uf.setUid(uid);
        goTo(DetailsActivity.class, uf);
    }

    @Override
    public void netUnable() {
        hideProgress();
        View v = findViewById(R.id.network_error);
        v.setVisibility(View.VISIBLE);
        Button btnNetError = (Button) v.findViewById(R.id.btn_network_error);
        btnNetError.setText(R.string.net_unable_open_netsetting_onpage);
        btnNetError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNetSetting();
                // v is the network_error panel: it is hidden, and its button stays for next time.
                v.setVisibility(View.GONE);
            }
        });
    }
}
