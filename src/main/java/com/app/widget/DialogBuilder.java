/*
 * Builds the app's shared dialogs from a lazily made single instance.
 */
package com.app.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.app.controller.ControllerFactory;
import com.talmetra.main.R;

/** The app's common dialogs. */
public class DialogBuilder {
    private static DialogBuilder instance;

    /**
     * Created on first call and then shared.
     */
    public static DialogBuilder Instance() {
        if (instance == null) {
            instance = new DialogBuilder();
        }
        return instance;
    }

    /** Says what only VIP members may do; its button opens the pay page. */
    public void showPayVip(Activity activity, int message) {
        // The message is a string resource id. The positive button opens the router's activity
        // page; the negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.pay_vip_open, (d, w) -> ControllerFactory.getAppController().getFunctionRouter().activityPage())
                .setNegativeButton(R.string.txt_dialog_cancle, null).show();
    }
}
