/*
 * Shows the shared user list with the "nearby" kind, but every refresh happens in two steps. First
 * the device location is requested through ApiController. Only when that request calls back does
 * the inherited list refresh run and load the first page. Greeting outcomes from UserListPresenter
 * are passed on to the host's IRadarWidgetView.
 */
package com.app.radar;

import android.content.Context;
import android.util.AttributeSet;

import com.app.controller.ApiController;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;
import com.app.userlist.UserListPresenter;
import com.app.userlist.UserListWidget;

/** Nearby users, nearest first, from where the device is: each scan reports the location first. */
public class RadarWidget extends UserListWidget {
    private IRadarWidgetView iview;

    public RadarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        // Throws ClassCastException if the host is not an IRadarWidgetView; the greet callbacks
        // below need this field to be set.
        iview = (IRadarWidgetView) view;
    }

    @Override
    protected UserListPresenter newPresenter() {
        return new UserListPresenter(this, "nearby");
    }

    @Override
    public void refresh() {
        changeByHand();
    }

    /** Scans again. */
    public void changeByHand() {
        ApiController.getInstance().requestLocation(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                // Calls the inherited refresh and not this class's override, which would only ask
                // for the location again. It runs whatever the location reply is, including null.
                RadarWidget.super.refresh();
            }
        });
    }

    @Override
    public void greetSuccess(String msg) {
        iview.greatSuccess(msg);
    }

    @Override
    public void greetFail(String msg) {
        iview.greatFail(msg);
    }

    @Override
    public void greetFirst(String msg) {
        iview.greatFirst(msg);
    }
}
