/*
 * Hosts the account write-off screen: it sets its layout, starts the WriteOffWidget found in that
 * layout with this activity as its WriteOffView, and puts a back icon and a title in the top bar.
 */
package com.torvedor.xunhuan.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.base.writeoff.WriteOffView;
import com.module.writeoff.WriteOffWidget;
import com.torvedor.meetassemble.R;

/**
 * 注销账号
 */
public class WriteOffActivity extends BaseActivity implements WriteOffView {
    private WriteOffWidget writeOffWidget;
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // Set before onCreateWidget runs, since widget_writeoff is looked up in this layout and
        // would be null without it.
        setContentView(R.layout.activity_sz_write_off);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        writeOffWidget = (WriteOffWidget)findViewById(R.id.widget_writeoff);
        writeOffWidget.start(this);
        return writeOffWidget;
    }

    @Override
    protected void addViewAction() {
        setLeftPic(R.mipmap.icon_title_back,backClickListener);
        setTitle("注销账号");
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a click from the top-left view closes the screen; any other id matches no case
            // and does nothing.
            switch (v.getId()){
                case R.id.view_top_left://返回
                    finish();
                    break;
            }
        }
    };


}
