/*
 * Dialog base class that shows short toasts from text or a string resource, and starts an activity
 * with one String extra under CoreActivity.PARAM. getPresenter returns null unless a subclass
 * overrides it.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.activity.CoreActivity;
import com.app.presenter.Presenter;

/**
 * Base of the app's dialogs: toasts and opening a screen with a String parameter.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeRes) {
        super(context, themeRes);
    }

    protected Presenter getPresenter() {
        return null;
    }

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int textRes) {
        // The resource is resolved through the dialog's context, then shown the same way as plain
        // text.
        showToast(getContext().getString(textRes));
    }

    /** The screen reads param with getParamStr(). */
    public void openActivity(Class<?> cls, String param) {
        Intent intent = new Intent(getContext(), cls);
        // Stored under CoreActivity.PARAM, the key the opened screen reads back.
        intent.putExtra(CoreActivity.PARAM, param);
        // Started from the dialog's own context, with no extra intent flags added.
        getContext().startActivity(intent);
    }
}
