/*
 * Hosts OnlineWidget and turns its callbacks into UI feedback. onCreateWidget binds the widget,
 * registers this activity as its view and starts it. From then on the widget reports loading
 * results, greeting outcomes, profile visits and network loss through the OnlineWidgetView methods
 * here. The greeting callbacks fall back to string resources when the widget passes an empty or
 * null message.
 */
package com.talmetra.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.model.form.UIDForm;
import com.app.onlinewidget.OnlineWidget;
import com.app.onlinewidget.OnlineWidgetView;
import com.app.ui.BaseWidget;
import com.app.util.MLog;
import com.talmetra.main.R;

/**
 * <OnlineActivity> Activity<找人(当前在线)>
 */
public class OnlineActivity extends YFBaseActivity implements OnlineWidgetView {

    OnlineWidget iWidget;

    @Override
    public void getDataFail(String msg) {
        hideProgress();
        // msg must not be null here, because length() is called on it directly; an empty string
        // selects the generic data-failure text.
        if (msg.length() == 0) {
            showToast(R.string.app_data_fail);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void getDataSuccess() {
        hideProgress();
    }

    @Override
    public void greetSuccess(String msg) {
        if (TextUtils.isEmpty(msg))
            msg = getResString(R.string.app_great_success_default);

        showToast(msg);
    }

    @Override
    public void greetFail(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = getResString(R.string.app_great_fail);
        }
        showToast(msg);
    }

    @Override
    public void greetFirst(String msg) {
        if (TextUtils.isEmpty(msg))
            msg = getResString(R.string.app_great_success_default);
        // The first-greeting suffix is added to either the widget's text or the default success
        // text, so an empty msg shows the default text followed by the suffix.
        msg += getResString(R.string.app_great_success_first);
        showToast(msg);
    }

    @Override
    public void visite(String uid) {
        MLog.i("visite", uid);
        // The uid is wrapped in a UIDForm because goTo hands a form object to DetailsActivity.
        UIDForm uf = new UIDForm();
        uf.setUid(uid);
        goTo(DetailsActivity.class, uf);
    }

    @Override
    public void netUnable() {
        hideProgress();
        // Each call reveals the network_error panel and sets a fresh listener on its button, which
        // replaces any listener from an earlier call.
        View v = findViewById(R.id.network_error);
        v.setVisibility(View.VISIBLE);
        Button btnNetError = (Button) v.findViewById(R.id.btn_network_error);
        btnNetError.setText(R.string.net_unable_open_netsetting_onpage);
        btnNetError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNetSetting();
                // This v is the network_error panel: it is hidden, and its button stays for next time.
                v.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected BaseWidget onCreateWidget() {
        setTitle(getString(R.string.tab_online));
        iWidget = (OnlineWidget) findViewById(R.id.widget_online);
        iWidget.setWidgetView(this);
        iWidget.start();
        return iWidget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
