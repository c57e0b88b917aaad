/*
 * Menu screen with four entry tiles, each opening a different feature. onCreateWidget looks up the
 * tiles and stretches the second layout block to two thirds of the screen width. addViewAction
 * then makes this activity their click listener, so it needs onCreateWidget to have assigned the
 * four view fields first. onClick dispatches on the clicked view's id: it opens the shake, radar
 * or online screen, or a web page through the function router. Access to the online list depends
 * on a flag of the current local user.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.model.ActivityManager;
import com.app.ui.BaseWidget;
import com.app.util.SPManager;
import com.app.widget.DialogBuilder;
import com.talmetra.main.MAFunctionRouterImpl;
import com.talmetra.main.R;

/**
 * <NearbyActivity> Activity<附近>
 */
public class NearbyActivity extends YFBaseActivity implements View.OnClickListener {

    private View view_yaoyiyao;
    private View view_loveshow;
    private View view_nearby;
    private View view_search_online;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.nearby_title);
        // Registers this screen in the shared ActivityManager list of activities.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        view_yaoyiyao.setOnClickListener(this);
        view_loveshow.setOnClickListener(this);
        view_nearby.setOnClickListener(this);
        view_search_online.setOnClickListener(this);
    }

    @Override
    protected BaseWidget onCreateWidget() {
        // No BaseWidget backs this screen; the method only binds views, resizes one block and
        // returns null.
        LinearLayout layout_nearby_2 = (LinearLayout) findViewById(R.id.layout_nearby_2);
        view_yaoyiyao = findViewById(R.id.view_yaoyiyao);
        view_loveshow = findViewById(R.id.view_love_show);
        view_nearby = findViewById(R.id.view_nearby);
        view_search_online = findViewById(R.id.view_search_online);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 第二块布局宽度占屏幕的三分之二
        ViewGroup.LayoutParams la = layout_nearby_2.getLayoutParams();
        // Integer division runs before the multiply, so the result is truncated: 1080 px gives 360
        // * 2 = 720, and 1081 px also gives 720.
        la.width = (metric.widthPixels / 3) * 2;
        layout_nearby_2.setLayoutParams(la);
        return null;
    }

    @Override
    public void onClick(View view) {
        int indexId = view.getId();
        switch (indexId) {
        case R.id.view_yaoyiyao:
            goTo(ShakeActivity.class, null);
            // Stores true under "shake_status" in SPManager each time the shake tile is tapped,
            // after the navigation call.
            SPManager.getInstance().putBoolean("shake_status", true);
            break;
        case R.id.view_nearby:
            goTo(RadarActivity.class, null);
            break;
        case R.id.view_search_online:
            IUserController user = ControllerFactory.getUserController();
            // A user whose flag is false gets the pay-VIP dialog with the online-view prompt
            // instead of the online list.
            if (user.getCurrentLocalUser().isCan_view_online()) {
                goTo(OnlineActivity.class, null);
            } else {
                DialogBuilder.Instance().showPayVip(NearbyActivity.this,
                        R.string.nearby_pay_online);
            }
            break;
        case R.id.view_love_show:
            new MAFunctionRouterImpl().openWebView("/m/love_stories");
            break;
        default:
            break;
        }
    }
}
