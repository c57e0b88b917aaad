/*
 * About screen that adds the installed version label to the base about screen. It also shows or
 * hides the new-version indicator and name from an update response.
 */
package com.module.aboutme;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.UpdateP;
import com.app.util.Util;
import com.module.mysetting.R;

public class AboutMeWidget extends com.base.aboutme.AboutMeWidget {

    private TextView versionView;

    public AboutMeWidget(Context context) {
        super(context);
    }

    public AboutMeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AboutMeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        super.onCreateContent();
        // The lookup runs after super.onCreateContent has loaded the layout, so tv_current_version
        // must exist in that layout.
        versionView = (TextView) findViewById(R.id.tv_current_version);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The version name is prefixed with "V"; for example, 2.3.1 is shown as V2.3.1.
        versionView.setText("V" + Util.getVersionName(getContext()));
    }

    @Override
    public void showUpdate(UpdateP p) {
        // A non-empty file_url counts as an available update. An empty or null url makes both
        // views INVISIBLE, which keeps their layout space rather than collapsing it.
        if (!TextUtils.isEmpty(p.file_url)) {
            updateIndicator.setVisibility(VISIBLE);
            newVersionText.setVisibility(VISIBLE);
            newVersionText.setText(p.version_name);
        } else {
            updateIndicator.setVisibility(INVISIBLE);
            newVersionText.setVisibility(INVISIBLE);
        }
    }
}
