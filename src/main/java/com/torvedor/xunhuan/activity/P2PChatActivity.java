/*
 * A chat screen built around a ChatWidget. The layout is set first, then the base class takes the
 * widget from onCreateWidget. onAfterCreate opens the conversation with the uid from the intent,
 * or with the stored other user when the intent has none.
 */
package com.torvedor.xunhuan.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.controller.AppController;
import com.app.widget.CoreWidget;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.module.chat.ChatWidget;
import com.torvedor.meetassemble.R;

/** The chat with the user whose uid is the String parameter, or else with the love Q&A's other user. */
public class P2PChatActivity extends BaseActivity {
    private ChatWidget chatWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout goes in before the base class runs, so that the by-id lookup of widget_chat
        // in onCreateWidget can find the view.
        setContentView(R.layout.activity_p2p_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        chatWidget = findViewById(R.id.widget_chat);
        chatWidget.start(this);
        return chatWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String uid = getParamStr();
        // AppFunctionRouter.chatWith passes the uid as this String parameter. When none is given,
        // the temp data under YFZSUtil.OTHER_USER supplies it, read with false as the second
        // argument.
        chatWidget.chatWith(uid != null ? uid
                : (String) AppController.getInstance().getTempData(YFZSUtil.OTHER_USER, false));
    }
}
