/*
 * Opens MainActivity in a fresh task for both start and next, finishing the calling activity.
 */
package com.talmetra.process;

import android.app.Activity;
import android.content.Intent;

import com.app.model.StartProcess;
import com.torvedor.meet.activity.MainActivity;

/**
 * After a login the main screen opens in place of the login screens.
 */
public class StartProcessImpl implements StartProcess {

    @Override
    public void start(Activity activity) {
        next(activity);
    }

    @Override
    public void next(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity beneath, so back cannot return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
