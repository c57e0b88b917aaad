/*
 * Wires three buttons and the back arrow to one click handler. Throwing sends the trimmed text and
 * clears the field on success. Picking takes the first message of the answer, remembers its sender
 * and shows the reply button, and replying opens a chat with that sender. accepted() is the answer
 * check shared by throw and pick.
 */
package com.talmetra.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ChatP;
import com.app.model.protocol.bean.ChatMessageB;
import com.app.model.protocol.GeneralResultP;
import com.talmetra.main.R;
import com.torvedor.xunhuan.activity.P2PChatActivity;

/** The drift bottle: throw one, pick up one another user threw, answer it in the chat. */
public class BottleActivity extends YFBaseActivity implements View.OnClickListener {
    /**
     * Sender of the last picked bottle; it is set on each successful pick, at the same time the
     * reply button is made visible.
     */
    private String thrower;
    private EditText etBottle;

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle(R.string.bottle_title);
        // The back arrow uses this same listener; its id matches none of the buttons, so onClick
        // finishes the screen.
        setLeftPic(R.drawable.back_arrow, this);
        etBottle = findViewById(R.id.et_bottle);
        for (int id : new int[]{R.id.btn_bottle_throw, R.id.btn_bottle_pick, R.id.btn_bottle_reply}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottle_throw) {
            ControllerFactory.getUserController().throwBottle(etBottle.getText().toString().trim(),
                    new RequestDataCallback<GeneralResultP>() {
                        @Override
                        public void dataCallback(GeneralResultP obj) {
                            if (accepted(obj)) etBottle.setText("");
                        }
                    });
        } else if (v.getId() == R.id.btn_bottle_pick) {
            ControllerFactory.getUserController().pickBottle(new RequestDataCallback<ChatP>() {
                @Override
                public void dataCallback(ChatP obj) {
                    if (!accepted(obj)) return;
                    // Only the first message of the answer is used.
                    ChatMessageB bottle = obj.getMessages().get(0);
                    thrower = bottle.getFrom();
                    ((TextView) findViewById(R.id.txt_bottle)).setText(
                            getString(R.string.bottle_from, obj.getNickname(), bottle.getContent()));
                    findViewById(R.id.btn_bottle_reply).setVisibility(View.VISIBLE);
                }
            });
        } else if (v.getId() == R.id.btn_bottle_reply) {
            goTo(P2PChatActivity.class, thrower);
        } else {
            finish();
        }
    }

    /** Shows the server's message; true for success. */
    private boolean accepted(BaseProtocol obj) {
        // A null answer is treated as a network failure.
        if (obj == null) {
            netUnablePrompt();
            return false;
        }
        // The server's reason is shown whenever it is non-empty, success or not; the result
        // depends on isErrorNone alone.
        if (!TextUtils.isEmpty(obj.getError_reason())) {
            showToast(obj.getError_reason());
        }
        return obj.isErrorNone();
    }
}
