/*
 * Shake screen hosting ShakeWidget. onCreateWidget sets the title, binds and starts the widget,
 * and installs a back arrow that finishes the activity. Greeting results from the widget appear as
 * toasts exactly as received, with no default text.
 */
package com.talmetra.main.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.shake.IShakeWidgetView;
import com.app.shake.ShakeWidget;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * <ShakeActivity> Activity<摇一摇>
 */
public class ShakeActivity extends YFBaseActivity implements IShakeWidgetView {


    private ShakeWidget shakeWidget = null;

    @Override
    protected BaseWidget onCreateWidget() {
        setTitle(getResString(R.string.shake_title));
        shakeWidget = (ShakeWidget) findViewById(R.id.widget_shake);
        shakeWidget.setWidgetView(this);
        shakeWidget.start();

        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return shakeWidget;
    }


    /**
     * 实现打招呼成功
     *
     * @param msg
     */
    @Override
    public void greetSuccess(String msg) {
        // An empty or null msg goes straight to showToast, since there is no fallback text here.
        showToast(msg);
    }

    /**
     * 实现打招呼失败
     *
     * @param msg
     */
    @Override
    public void greetFaild(String msg) {
        showToast(msg);
    }

    @Override
    public void shakeFaild(String msg) {

    }

}
