/*
 * Overrides the base's post-dialog hook so startup depends on a stored consent flag. With the flag
 * set it launches at once. Otherwise it shows the policy dialog and launches only if the user
 * agrees, storing the flag so later starts skip the dialog. launch runs the base hook, then posts
 * the choice of next screen to the window.
 */
package com.torvedor.meet.activity;

import android.content.Intent;

import com.app.activity.CoreLaunchActivity;
import com.app.dialog.PrivacyPolicyDialog;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.util.SPManager;
import com.talmetra.main.activity.LoginActivity;

/**
 * The app's start: asks once for consent to the privacy policy, then opens login, or the main
 * screen for a logged-in user.
 */
public class LauncherActivity extends CoreLaunchActivity {
    private static final String PRIVACY_AGREED = "privacy_agreed";

    @Override
    protected void afterPrivacyPolicyDialog() {
        if (SPManager.getInstance().getBoolean(PRIVACY_AGREED, false)) {
            launch();
            return;
        }
        showPrivacyPolicyDialog(new CustomerCallback() {
            @Override
            public void customerCallback(int type) {
                // Any type other than 1 closes this screen without launching.
                if (type == 1) {
                    SPManager.getInstance().putBoolean(PRIVACY_AGREED, true);
                    launch();
                } else {
                    finish();
                }
            }
        });
    }

    /** The startup steps run first; the next screen opens after them. */
    private void launch() {
        super.afterPrivacyPolicyDialog();
        // Posting defers the isLogin check until the main thread's current work is done.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Class<?> next = RuntimeData.getInstance().isLogin ? MainActivity.class : LoginActivity.class;
                startActivity(new Intent(LauncherActivity.this, next));
                finish();
            }
        });
    }

    /** type 1: the user agreed; 0: he refused. */
    @Override
    protected void showPrivacyPolicyDialog(final CustomerCallback callback) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
        dialog.setListener(new PrivacyPolicyDialog.PolicyListener() {
            @Override
            public void onConfirm() {
                callback.customerCallback(1);
            }

            @Override
            public void onCancel() {
                callback.customerCallback(0);
            }
        });
        dialog.show();
    }
}
