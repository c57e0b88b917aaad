package com.talmetra.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.BottleP;
import com.app.model.protocol.GeneralResultP;
import com.talmetra.main.R;
import com.torvedor.xunhuan.activity.P2PChatActivity;

/**
 * The drift bottle: throw a few words into the sea, pick up a bottle another user threw, and
 * answer it in the chat with its thrower.
 */
public class BottleActivity extends YFBaseActivity {
    private BottleP bottle;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.bottle_title);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_bottle_throw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText text = findViewById(R.id.et_bottle);
                ControllerFactory.getUserController().throwBottle(text.getText().toString().trim(),
                        new RequestDataCallback<GeneralResultP>() {
                            @Override
                            public void dataCallback(GeneralResultP obj) {
                                if (accepted(obj)) text.setText("");
                            }
                        });
            }
        });
        findViewById(R.id.btn_bottle_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerFactory.getUserController().pickBottle(new RequestDataCallback<BottleP>() {
                    @Override
                    public void dataCallback(BottleP obj) {
                        if (!accepted(obj)) return;
                        bottle = obj;
                        ((TextView) findViewById(R.id.txt_bottle)).setText(
                                getString(R.string.bottle_from, obj.getNickname(), obj.getContent()));
                        findViewById(R.id.btn_bottle_reply).setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        findViewById(R.id.btn_bottle_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(P2PChatActivity.class, bottle.getUid());
            }
        });
    }

    /** True for an accepted request; the server's message, a refusal or a failure is shown. */
    private boolean accepted(BaseProtocol obj) {
        if (obj == null) {
            netUnablePrompt();
            return false;
        }
        if (!TextUtils.isEmpty(obj.getError_reason())) {
            showToast(obj.getError_reason());
        }
        return obj.isErrorNone();
    }
}
