package com.torvedor.meet.dialog;

/**
 * The dialog that asks a user to stay on a paid page; the web screen answers its choice.
 */
public class FeeStayDialog {

    public interface FeeStayDialogCallback {
        void onClose();

        void onCancel();
    }
}
