/*
 * Can be set on a title to take its clicks without any effect.
 */
package com.app.listener;

import android.view.View;

/**
 * A click on a screen's title; it changes nothing.
 */
public class TitleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
