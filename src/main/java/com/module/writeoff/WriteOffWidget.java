/*
 * Write-off widget that adds nothing to its base class. Its constructors only forward to the base
 * ones.
 */
package com.module.writeoff;

import android.content.Context;
import android.util.AttributeSet;

import com.base.writeoff.WriteOffBaseWidget;

public class WriteOffWidget extends WriteOffBaseWidget {
    public WriteOffWidget(Context context) {
        super(context);
    }

    public WriteOffWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WriteOffWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
