/*
 * Runs the post-registration screens in order. start marks the user as new, registers itself in
 * RuntimeData as the current process and opens the first step; each step then calls next, which
 * opens the step after the caller's class. After the last step, or from a screen not in the list,
 * it clears the new-user flag and the process, finishes all activities and hands off to
 * StartProcessImpl.
 */
package com.talmetra.process;

import android.app.Activity;
import android.content.Intent;

import com.app.model.ActivityManager;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.talmetra.main.activity.HelloVoiceActivity;
import com.talmetra.main.activity.RegAnswerActivity;
import com.talmetra.main.activity.UploadavatarActivity;

import java.util.Arrays;
import java.util.List;

/**
 * After a registration: the avatar, the profile and the voice greeting, each skippable, then the
 * main screen.
 */
public class RegisterProcessImpl implements StartProcess {
    private static final List<Class<?>> STEPS = Arrays.asList(UploadavatarActivity.class,
            RegAnswerActivity.class, HelloVoiceActivity.class);

    @Override
    public void start(Activity activity) {
        RuntimeData.getInstance().whetherNew = true;
        RuntimeData.getInstance().setStartProcess(this);
        activity.startActivity(new Intent(activity, STEPS.get(0)));
        activity.finish();
    }

    @Override
    public void next(Activity activity) {
        // indexOf gives -1 for an unknown class, so step is 0 and goes to the end. For example,
        // RegAnswerActivity gives 2, which opens HelloVoiceActivity.
        int step = STEPS.indexOf(activity.getClass()) + 1;
        if (step > 0 && step < STEPS.size()) {
            activity.startActivity(new Intent(activity, STEPS.get(step)));
            activity.finish();
            return;
        }
        RuntimeData.getInstance().whetherNew = false;
        RuntimeData.getInstance().setStartProcess(null);
        ActivityManager.getInstance().finishAll();
        new StartProcessImpl().next(activity);
    }
}
