/*
 * Settings widget that, once the base class has run its after-create step, shows or hides the
 * logout entry according to a flag in the server config held by the presenter.
 */
package com.module.mysetting;

import android.content.Context;
import android.util.AttributeSet;

import com.base.mysetting.MySettingBaseWidget;

public class MySettingWidget extends MySettingBaseWidget {
    public MySettingWidget(Context context) {
        super(context);
    }

    public MySettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // When the flag is set, INVISIBLE is used instead of GONE, so the logout view keeps its
        // space in the layout.
        if (presenter.getServerConfig().hideAuthLogout){
            findViewById(R.id.tv_logout).setVisibility(INVISIBLE);
        }else {
            findViewById(R.id.tv_logout).setVisibility(VISIBLE);
        }
    }
}
