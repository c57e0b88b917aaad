/*
 * Free-call guide dialog built around a spinning wheel of user avatars. Confirm spins the wheel
 * for five seconds, picks a random user index and stops there; when the wheel reports onSpin,
 * permissions are requested and, if granted, the chosen user is called. GuidePresenter holds the
 * user list and AvatarPresenter loads avatars; getPresenter creates both lazily, and the other
 * methods call it before touching them. Denied permissions or cancel close the dialog through the
 * app function.
 */
package com.app.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.iview.GuideView;
import com.app.permission.PermissionCallback;
import com.app.permission.PermissionDenial;
import com.app.permission.PermissionManager;
import com.app.model.protocol.bean.SystemGuide;
import com.app.presenter.AvatarPresenter;
import com.app.presenter.Presenter;
import com.app.presenter.GuidePresenter;
import com.app.util.MLog;
import com.app.widget.views.luckydrawview.LuckyDrawView;
import com.app.widget.views.luckydrawview.SpinItemView;
import com.app.xagoravideo.VideoChatManager;
import com.auction.base.R;

import java.util.List;
import java.util.Random;

/**
 * 免费通话引导，转盘界面
 */
public class FreeCallDialog extends BaseDialog implements GuideView {
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView bgView;
    private LuckyDrawView luckyDrawView;
    private TextView titleView;
    private TextView contentView;
    private GuidePresenter presenter;
    private AvatarPresenter dialPresenter;
    private CountDownTimer countDownTimer;
    /**
     * Index of the user chosen by the last spin; -1 means none. The call path resets it to -1
     * after use, so a later grant calls nobody.
     */
    private int selectedIndex = -1;
    LuckyDrawView.SpinListener drawListener = new LuckyDrawView.SpinListener() {

        @Override
        public void onSpin() {
            MLog.d("snn"," LuckyDrawView on call");
            PermissionManager.getInstance().requestPermissions(new PermissionCallback() {

                @Override
                public void onPermissionsGranted(int requestCode) {
                    // Only a pending choice places a call; cancel stays disabled during the spin
                    // and is re-enabled here.
                    if (selectedIndex != -1) {
                        presenter.callUser(presenter.getUser(selectedIndex));
                        selectedIndex = -1;
                        cancelButton.setClickable(true);
                    }
                }

                @Override
                public void onPermissionsDenied(int requestCode,
                        List<PermissionDenial> requests) {
                    AppController.getAppFunction().closeFreeCallDialog();
                }

                @Override
                public void onForceDenied(int requestCode) {
                    AppController.getAppFunction().closeFreeCallDialog();
                }
            });

        }
    };

    public FreeCallDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_lucky_draw);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Neither the back key nor a touch outside closes the dialog; only the buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        luckyDrawView = (LuckyDrawView) findViewById(R.id.luckydrawview);
        cancelButton = (TextView) findViewById(R.id.tv_cancle);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        bgView = (TextView) findViewById(R.id.view_bg);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        luckyDrawView.reset();
        luckyDrawView.setCallback(drawListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_confirm) {
                // With no users loaded, the list is re-requested with type "6" and the user is
                // asked to try again instead of spinning.
                if (presenter.getUserList() != null && presenter.getUserList().size() > 0) {
                    startCall();
                } else {
                    presenter.requestData("6");
                    showToast("服务在忙，请重试在试");
                }
            } else if (id == R.id.tv_cancle) {
                AppController.getAppFunction().closeFreeCallDialog();
                // Both presenters are dropped; the next getPresenter call creates fresh ones.
                presenter = null;
                dialPresenter = null;
            }
        }
    };

    /**显示界面
     * @param systemGuide
     */
    public void showGuide(SystemGuide systemGuide) {
        // Creates the presenters if cancel cleared them.
        getPresenter();
        if (systemGuide != null) {
            // Users are requested when the guide carries a num value or when no guide is given at
            // all; title and content keep their layout text when empty.
            if (!TextUtils.isEmpty(systemGuide.getNum())) {
                presenter.requestData("6");
            }

            if (!TextUtils.isEmpty(systemGuide.getTitle())) titleView.setText(systemGuide.getTitle());
            if (!TextUtils.isEmpty(systemGuide.getContent())) contentView.setText(systemGuide.getContent());
        } else {
            presenter.requestData("6");
        }
        // Puts the wheel and buttons back in their idle state: both buttons clickable, overlay
        // hidden, confirm visible.
        luckyDrawView.reset();
        cancelButton.setClickable(true);
        confirmButton.setClickable(true);
        bgView.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void startCall(){
        // No spin starts while a video call is active.
        if (VideoChatManager.getInstance().isInCall()) {
            showToast(R.string.video_chat_in_dialoging);
            return;
        }
        luckyDrawView.startSpin();
        // Both buttons are locked, and confirm is hidden under the overlay until the spin ends and
        // a call or reset follows.
        cancelButton.setClickable(false);
        confirmButton.setClickable(false);
        bgView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        // Runs for 5000 ms with a tick each second; the ticks do nothing and only onFinish acts.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                getPresenter();
                int size = 0;
                if (null != presenter.getUserList()) {
                    size = presenter.getUserList().size();
                }
                // Picks a uniform index in 0..size-1; with three users it is 0, 1 or 2, and stopAt
                // lands the wheel on that slot.
                selectedIndex = new Random().nextInt(size);
                Log.e("snn", "LuckyDrawView ====stay===" + selectedIndex);
                luckyDrawView.stopAt(selectedIndex);
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showRetry() {
        showToast("请重试");
        getPresenter();
        // Reloads the user list and restores the idle state, as showGuide does.
        presenter.requestData("6");
        luckyDrawView.reset();
        cancelButton.setClickable(true);
        confirmButton.setClickable(true);
        bgView.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new GuidePresenter(this);
        }
        if (dialPresenter == null) {
            dialPresenter = new AvatarPresenter(-1);
        }
        // Returns the avatar presenter as the dialog's presenter, while the guide presenter is
        // kept in its own field.
        return dialPresenter;
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        // Every dismissal posts the cost_free_dialog_pop event after super.dismiss has run.
        AppController.getEventController().postEvent("cost_free_dialog_pop", null);
    }

    @Override
    public void refreshAvatars(boolean b) {
        getPresenter();
        if (luckyDrawView != null) {
            final SpinItemView[] itemViewArr = luckyDrawView.getItemViewArr();
            // Walks every wheel slot and loads the avatar of the user at the same index, with the
            // default woman avatar as placeholder; slots without a user are left unchanged.
            for (int i = 0; i < itemViewArr.length; i++) {
                if (presenter.getUser(i) != null) {
                    if (dialPresenter != null) {
                        dialPresenter.displayImage(presenter.getUser(i).getAvatar_url(), itemViewArr[i].getImage(), R.mipmap
                                .icon_default_avatar_woman);
                    }
                }
            }

        }
    }
}
