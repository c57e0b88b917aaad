/*
 * Holds at most one dialog for the whole process, through the instance created on the first
 * getInstance(). show() closes the previous dialog before showing the new one.
 */
package com.app.calldialog;

import android.app.Dialog;

/**
 * The call dialog on screen, if any; release() closes it.
 */
public class CallDialogManager {
    private static CallDialogManager instance;
    private Dialog dialog;

    public static CallDialogManager getInstance() {
        if (instance == null) {
            instance = new CallDialogManager();
        }
        return instance;
    }

    public void show(Dialog dialog) {
        release();
        this.dialog = dialog;
        dialog.show();
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog had already closed, so a second release() does
        // nothing.
        dialog = null;
    }
}
