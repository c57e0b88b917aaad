/*
 * Each click passes through onClick, then onViewClick, then handleClick, which does nothing.
 * Overriding onViewClick skips handleClick unless the override calls it.
 */
package com.app.listener;

import android.view.View;

/**
 * A click listener whose subclasses override onViewClick or handleClick.
 */
public class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
        handleClick(v);
    }

    public void handleClick(View v) {
    }
}
