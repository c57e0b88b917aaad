/*
 * Overrides the base widget's ID-card binding so that the result is stored and, for some auth
 * states, a message dialog is shown with the server's description text.
 */
package com.module.realnameauth;

import android.content.Context;
import android.util.AttributeSet;

import com.app.model.protocol.bean.UploadIdCard;
import com.app.util.MLog;
import com.torvedor.meet.dialog.MessageDialog;

public class RealNameAuthenticationWidget extends com.base.realnameauth.RealNameAuthenticationWidget {
    public RealNameAuthenticationWidget(Context context) {
        super(context);
    }

    public RealNameAuthenticationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealNameAuthenticationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindIdCard(UploadIdCard result) {
        // The result is stored before the try block, so it is kept even when showing the dialog
        // fails.
        this.idCard = result;
        try {
            // Auth 0 or 1 gives a dialog with a "got it" button, and auth 2 gives a
            // "recertification" button. Both dialogs share dialogListener and the confirm button
            // colour. Any other value stores the card and shows nothing.
            if (result.getAuth() == 0 || result.getAuth() == 1) {
                MessageDialog messageDialog = new MessageDialog(getContext(), result.getDescription(),
                        getString(R.string.got_it));
                messageDialog.setListener(dialogListener);
                messageDialog.setConfirmButtonColor(getResources().getColor(R.color.confirm_button_color));
                messageDialog.show();
            } else if (result.getAuth() == 2) {
                MessageDialog messageDialog = new MessageDialog(getContext(), result.getDescription(),
                        getString(R.string.recertification));
                messageDialog.setListener(dialogListener);
                messageDialog.setConfirmButtonColor(getResources().getColor(R.color.confirm_button_color));
                messageDialog.show();
            }
        } catch (Exception e) {
            MLog.e("realname", e.getMessage());
        }
    }
}
