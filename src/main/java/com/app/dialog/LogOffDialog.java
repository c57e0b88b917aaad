/*
 * Account log-off dialog: the user types text into the input, and confirm sends it, trimmed, to
 * the user controller's logOff request. A successful reply clears the session, stores the returned
 * sid, marks the app logged out and routes to login; an error reply shows its reason as a toast on
 * the current activity. The close icon and cancel simply dismiss, and every dismissal clears the
 * input.
 */
package com.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.app.controller.AppController;
import com.app.iview.PresenterView;
import com.app.session.SessionManager;
import com.app.listener.ClickListener;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.presenter.BasePresenter;
import com.app.util.Util;
import com.auction.base.R;

public class LogOffDialog extends BaseDialog {

    private TextView titleView;
    private EditText inputView;
    private TextView contentView;
    private TextView confirmButton;
    private TextView cancelButton;
    private ImageView closeIcon;


    public LogOffDialog(Context context) {
        this(context, R.style.base_dialog);
    }

    public LogOffDialog(Context context, int theme) {
        super(context, theme);
        BasePresenter presenter = new BasePresenter(){
            @Override
            public PresenterView getIView() {
                return null;
            }
        };
        setContentView(R.layout.dialog_log_off);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Only the close icon and cancel button close the dialog; back and outside touches are
        // ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_title);
        inputView = findViewById(R.id.et_content);
        // Focus goes to the input as soon as the dialog is built.
        inputView.requestFocus();
        contentView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        closeIcon = findViewById(R.id.iv_cancel);
        closeIcon.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private ClickListener clickListener = new ClickListener(){
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_confirm) {
                String target  = inputView.getText().toString();
                // Empty input sends nothing and leaves the dialog open; whitespace-only input
                // passes this check and is sent trimmed to an empty string.
                if(!TextUtils.isEmpty(target)) {
                    AppController.getUserController().logOff(target.trim(),logOffCallback);
                }

            } else if (id == R.id.iv_cancel) {
                dismiss();
            }else if (id == R.id.tv_cancel) {
                dismiss();
            }
        }
    };

    RequestDataCallback logOffCallback = new RequestDataCallback<GeneralResultP>(){
            @Override
            public void dataCallback(GeneralResultP result) {
                handleResult(result);
            }
            public void handleResult(GeneralResultP result){
                // A throwaway presenter with no view gives access to the shared reply check and
                // the app router.
                BasePresenter presenter = new BasePresenter() {
                    @Override
                    public PresenterView getIView() {
                        return null;
                    }
                };
                // Replies that checkCallbackData rejects are dropped here with no further action.
                if(presenter.checkCallbackData(result,true)){
                    if(result.isErrorNone()){
                        // The session is cleared before the new sid and logged-out flags are
                        // written, and both RuntimeData and BaseRuntimeData are updated so each
                        // holder reports logged out.
                        SessionManager.getInstance().clear(getContext());
                        RuntimeData.getInstance().setSid(result.getSid());
                        RuntimeData.getInstance().setLoginStatus(false);
                        BaseRuntimeData.getInstance().setLoginStatus(false);
                        dismiss();
                        // Login is opened only after the dialog is dismissed.
                        presenter.getAppRouter().toLogin();
                    }else {
                        CoreActivity coreActivity = AppController.getActivityController().getCurrentActivity();
                        // The toast is shown only if the current activity is still usable.
                        if (Util.isActivityUseable(coreActivity)) {
                            coreActivity.showToast(result.getError_reason());
                        }
                    }
                }
            }
        };

    @Override
    public synchronized void dismiss() {
        if(inputView != null){
            // Clearing is posted to the input's message queue, so it runs after super.dismiss
            // returns.
            inputView.post(new Runnable() {
                @Override
                public void run() {
                    inputView.setText("");
                }
            });
        }
        super.dismiss();
    }
}
