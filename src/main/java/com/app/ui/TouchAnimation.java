package com.app.ui;

import android.view.MotionEvent;
import android.view.View;

/** Touch feedback for views without a pressed look. */
public class TouchAnimation {

    /** The view darkens while it is touched. */
    public static void addTouchDrak(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                v.setAlpha(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE ? 0.6f : 1f);
                return false;
            }
        });
    }
}
