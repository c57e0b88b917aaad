/*
 * Hosts the fate list widget in a tab, creating it, starting it and registering it with the host
 * in onCreateView. The widget's callbacks end the host's progress indicator and show toasts,
 * falling back to string resources when the server message is empty. A visited user opens the
 * details screen.
 */
package com.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.form.UIDForm;
import com.app.ui.HostedFragment;
import com.app.yuanfen.IYuanFenWidgetView;
import com.app.yuanfen.YuanfenWidget;
import com.talmetra.main.R;
import com.talmetra.main.activity.DetailsActivity;

/** The home tab: the fate list, whose callbacks it passes on as YuanFenActivity does. */
public class HomeFragment extends HostedFragment implements IYuanFenWidgetView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment keeps no field for the widget; only the host's registration and the view
        // tree hold it.
        YuanfenWidget widget = new YuanfenWidget(getActivity());
        widget.setWidgetView(this);
        widget.start();
        host().registerWidget(widget);
        return widget;
    }

    /** The bottom bar slid back into view; the list keeps its place. */
    public void onBottomBarRestored() {
    }

    @Override
    public void getDataSuccess() {
        host().hideProgress();
    }

    @Override
    public void getDataFail(String msg) {
        host().hideProgress();
        // An empty message falls back to the app_data_fail string.
        host().showToast(msg.length() == 0 ? getString(R.string.app_data_fail) : msg);
    }

    @Override
    public void greetSuccess(String msg) {
        host().showToast(TextUtils.isEmpty(msg) ? getString(R.string.app_great_success_default) : msg);
    }

    @Override
    public void greetFail(String msg) {
        host().showToast(TextUtils.isEmpty(msg) ? getString(R.string.app_great_fail) : msg);
    }

    @Override
    public void greetFirst(String msg) {
        // The text is the message, or the default success string when the message is empty, with
        // the app_great_success_first string added after it.
        host().showToast((TextUtils.isEmpty(msg) ? getString(R.string.app_great_success_default) : msg)
                + getString(R.string.app_great_success_first));
    }

    @Override
    public void visite(String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        // The visited user's id reaches DetailsActivity in a UIDForm.
        host().goTo(DetailsActivity.class, form);
    }

    @Override
    public void followeSuccess() {
    }

    @Override
    public void followeFail(String fail) {
        host().showToast(fail);
    }

    @Override
    public void conditionSearch() {
    }
}
