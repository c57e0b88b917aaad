/*
 * Phone-login widget that adds nothing to its base class. Its constructors only forward, so it can
 * be built from code or inflated from XML.
 */
package com.module.phonelogin;

import android.content.Context;
import android.util.AttributeSet;

import com.base.phonelogin.PhoneLoginBaseWidget;

public class PhoneLoginWidget extends PhoneLoginBaseWidget {
    public PhoneLoginWidget(Context context) {
        super(context);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
