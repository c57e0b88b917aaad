/*
 * Recommend widget that overrides setupContent with an empty body. The base class's content setup
 * is therefore never run for this screen; the constructors only forward.
 */
package com.module.recommend;

import android.content.Context;
import android.util.AttributeSet;

import com.base.recommend.RecommendBaseWidget;

public class RecommendWidget extends RecommendBaseWidget {

    public RecommendWidget(Context context) {
        super(context);
    }

    public RecommendWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupContent() {
    }
}
