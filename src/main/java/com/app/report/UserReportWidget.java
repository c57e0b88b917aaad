/*
 * Checks the report form in a fixed order and, when every rule passes, sends the report through
 * the user controller. The host's loading state is shown around the request. The reported user's
 * id is read from the host once after creation and reused for every submit. Success shows the
 * server's message and calls finish; any other reply goes to reportUserFail.
 */
package com.app.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.talmetra.main.R;

/**
 * The report form: a type, a reason of at most MAX_REASON characters and a mobile number. Each
 * missing or wrong field gets its tip, in that order; a report taken closes the screen.
 */
public class UserReportWidget extends BaseWidget {
    /**
     * Longest reason accepted, counted in characters after trimming: 200 passes, 201 gets
     * reportReasonLengthTip.
     */
    private static final int MAX_REASON = 200;
    private IUserReportWidgetView iview;
    private String uid;

    public UserReportWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IUserReportWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_user_report);
        findViewById(R.id.btn_report_submit).setOnClickListener(v -> report());
    }

    @Override
    protected void onAfterCreate() {
        // Read only once, so every later submit uses this id.
        uid = iview.getReportUid();
    }

    private void report() {
        RadioGroup types = findViewById(R.id.rg_report_type);
        // Gives the checked button's position plus one, so the first button yields 1. With nothing
        // checked the id is -1, findViewById returns null, indexOfChild gives -1 and type becomes
        // 0.
        int type = types.indexOfChild(types.findViewById(types.getCheckedRadioButtonId())) + 1;
        String reason = ((EditText) findViewById(R.id.et_report_reason)).getText().toString().trim();
        String phone = ((EditText) findViewById(R.id.et_report_phone)).getText().toString().trim();
        if (type == 0) {
            iview.reportTypeMustTip();
        } else if (reason.isEmpty()) {
            iview.reportReasonMustTip();
        } else if (reason.length() > MAX_REASON) {
            iview.reportReasonLengthTip();
        } else if (!phone.matches("1\\d{10}")) {
            iview.reportPhoneNeedTip();
        } else {
            iview.startRequestData();
            ControllerFactory.getUserController().reportUser(uid, type, reason, phone, new RequestDataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP obj) {
                    iview.requestDataFinish();
                    if (obj != null && obj.isErrorNone()) {
                        // On success the message shown comes from the error_reason field.
                        iview.reportUserSuccess(obj.getError_reason());
                        finish();
                    } else {
                        // A null reply passes null as the message, so the host has to accept null
                        // here.
                        iview.reportUserFail(obj == null ? null : obj.getError_reason());
                    }
                }
            });
        }
    }
}
