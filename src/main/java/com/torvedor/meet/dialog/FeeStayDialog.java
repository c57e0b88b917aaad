/*
 * Declares only the two-method callback, onClose and onCancel, that a host screen implements to
 * learn how the dialog ended.
 */
package com.torvedor.meet.dialog;

/**
 * The dialog that asks the user to stay on a paid page: only its callback, which the web screen
 * implements; nothing shows the dialog yet.
 */
public class FeeStayDialog {

    public interface FeeStayDialogCallback {
        void onClose();

        void onCancel();
    }
}
