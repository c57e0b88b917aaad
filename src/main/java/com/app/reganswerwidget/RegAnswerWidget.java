/*
 * Collects the optional age, city and self-description fields and sends them in one profile update
 * through the user controller. The host's loading state is shown while the request runs. Only a
 * reply without an error moves the login or sign-up flow on through nextStep. Skipping moves the
 * flow on without sending any request.
 */
package com.app.reganswerwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.core.R;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * The optional profile step: age, city and a few words about oneself.
 */
public class RegAnswerWidget extends BaseWidget {
    private IRegAnswerWidgetView iview;
    private EditText etAge;
    private EditText etCity;
    private EditText etMonologue;

    public RegAnswerWidget(Context context) {
        super(context);
    }

    public RegAnswerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegAnswerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IRegAnswerWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        // The layout has to be loaded before the findViewById calls, or they find nothing.
        loadLayout(R.layout.widget_reg_answer);
        etAge = findViewById(R.id.et_age);
        etCity = findViewById(R.id.et_city);
        etMonologue = findViewById(R.id.et_monologue);
    }

    /** Saves what was filled in and goes to the next step. */
    @Override
    public void finish() {
        String age = etAge.getText().toString().trim();
        iview.startRequestData();
        // An empty age is sent as 0; any other text must parse as an int. City and
        // self-description are trimmed and may be sent empty.
        ControllerFactory.getUserController().updateProfile(TextUtils.isEmpty(age) ? 0 : Integer.parseInt(age),
                etCity.getText().toString().trim(), etMonologue.getText().toString().trim(),
                new RequestDataCallback<UserDetailP>() {
                    @Override
                    public void dataCallback(UserDetailP obj) {
                        // The loading state ends before any check, so it also closes when the
                        // request fails.
                        iview.requestDataFinish();
                        // A reply that the presenter's checkCallbackData rejects stops here, with
                        // no toast and no next step.
                        if (!getPresenter().checkCallbackData(obj, true)) return;
                        if (obj.isErrorNone()) {
                            nextStep();
                        } else {
                            // The server's reason is shown and the step stays open so the user can
                            // try again.
                            showToast(obj.getError_reason());
                        }
                    }
                });
    }

    /** Goes on without saving. */
    public void skip() {
        nextStep();
    }
}
