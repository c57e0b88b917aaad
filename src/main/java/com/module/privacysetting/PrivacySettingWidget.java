/*
 * Privacy settings widget that, after the base content is created, shows the cp row and its
 * companion view only when the server config enables other users' cp rank data. Otherwise both
 * views are made invisible but still take up space. It reads view ids from the mysetting module's
 * R class.
 */
package com.module.privacysetting;

import android.content.Context;
import android.util.AttributeSet;

import com.base.privacysetting.PrivacySettingBaseWidget;
import com.module.mysetting.R;

public class PrivacySettingWidget extends PrivacySettingBaseWidget {
    public PrivacySettingWidget(Context context) {
        super(context);
    }

    public PrivacySettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacySettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        super.onCreateContent();
        if (presenter.getServerConfig().showOtherCpRankData){
            // Both views are always given the same visibility, in either branch.
            findViewById(R.id.rl_cp).setVisibility(VISIBLE);
            findViewById(R.id.view_cp).setVisibility(VISIBLE);
        }else {
            findViewById(R.id.rl_cp).setVisibility(INVISIBLE);
            findViewById(R.id.view_cp).setVisibility(INVISIBLE);
        }
    }
}
