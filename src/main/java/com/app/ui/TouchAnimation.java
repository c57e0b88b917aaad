/*
 * Press feedback that sets a view's alpha, replacing any touch listener the view already has.
 */
package com.app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback for plain views.
 */
public class TouchAnimation {

    /** The view darkens while it is pressed. */
    public static void addTouchDrak(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Cancel is included so that a touch taken over by a scroll does not leave the
                    // view dimmed.
                    v.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so click listeners still fire.
                return false;
            }
        });
    }
}
