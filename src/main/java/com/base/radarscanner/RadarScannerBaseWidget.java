/*
 * Shows a radar animation that plays once, chooses its file by the current user's sex, and
 * replaces one image inside it with that user's avatar drawn with a border. getPresenter must run
 * before onCreateContent, because getPresenter is the only place that creates presenter and
 * avatarPresenter, and both are used from onCreateContent onward. When svgaCallback's a() runs,
 * the presenter's user list decides the next step. An empty list leads to the main screen after
 * 200 ms; otherwise a BeautySelectDialog lists those users. Both paths end with toMain followed by
 * finish.
 */
package com.base.radarscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.iview.PresenterView;
import com.app.model.CustomerCallback;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.presenter.AvatarPresenter;
import com.app.presenter.BasePresenter2;
import com.app.svga.SVGAImageView;
import com.app.util.AppUtil;
import com.app.util.MLog;
import com.app.util.ScreenUtil;
import com.app.util.Util;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.torvedor.meet.dialog.BeautySelectDialog;

/**
 * 雷达扫描动画
 */
public class RadarScannerBaseWidget extends BaseWidget implements RadarScannerView {

    private Handler handler = new Handler();
    private AvatarPresenter avatarPresenter;
    private SVGAImageView svgaView;
    private RadarScannerView view;

    /**
     * Null until getPresenter runs; onCreateContent, both animation callbacks and the dialog
     * listener all dereference it.
     */
    private RadarScannerPresenter presenter;


    /**
     * Kept so onDone can dismiss the dialog that showResultOrFinish created; it stays null when
     * the user list was empty.
     */
    private BeautySelectDialog beautySelectDialog;

    public RadarScannerBaseWidget(Context context) {
        super(context);
    }

    public RadarScannerBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarScannerBaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_radarscanner);
        TextView welcomeTo = (TextView) findViewById(R.id.tv_welcome_to);
        welcomeTo.setText(getString(R.string.welcome_to) + getString(R.string.app_name));
        svgaView = (SVGAImageView) findViewById(com.torvedor.meet.R.id.svga);
        // The callback is attached before playRecommendAnimation starts anything, so it is in
        // place for the first playback.
        svgaView.setCallback(svgaCallback);
        // A single loop, so the animation plays once.
        svgaView.setLoops(1);
        svgaView.setClearsAfterStop(false);
        svgaView.setFillMode(com.opensource.svgaplayer.SVGAImageView.FillMode.Backward);
        // The user list is not read here; it is read later, from presenter.getUsers() inside
        // svgaCallback.a().
        presenter.loadData();
        playRecommendAnimation();
    }

    @Override
    public void setWidgetView(PresenterView presenterView) {
        super.setWidgetView(presenterView);
        // Throws ClassCastException if the given view does not implement RadarScannerView.
        view = (RadarScannerView) presenterView;
    }

    @Override
    protected void addViewAction() {

    }

    private void playRecommendAnimation() {
        // 加载女用户雷达扫描动画svga
        String url = "women_register_recommend.svga";
        // Sex 1 selects the men's file; every other value, including unknown ones, keeps the
        // women's file.
        if (presenter.getCurrentUser().getSex() == 1) {
            // 男动画
            url = "man_register_recommend.svga";
        }
        svgaView.b(url, new CustomerCallback() {

            @Override
            public void customerCallback(int type) {
                // Only type 0 is handled; any other type does nothing.
                switch (type) {
                    case 0:
                        final User user = presenter.getCurrentUser();
                        MLog.i("ansen", "用户头像：" + user.getAvatar_url());
                        int borderWidth = ScreenUtil.dpToPx(5.0F);
                        int borderColor = com.torvedor.meet.R.color.radar_scanner_avatar_border_color;
                        avatarPresenter.loadBitmapWithBorder(user.getAvatar_url(), borderWidth, borderColor, new RequestDataCallback() {
                            @Override
                            public void dataCallback(Object obj) {
                                applyAvatar((Bitmap) obj);
                            }

                            public void applyAvatar(Bitmap bitmap) {
                                MLog.i("ansen", "用户头像：obj" + bitmap);
                                // A null download falls back to the bundled default avatar for the
                                // user's sex. If that decode also returns null, the animation
                                // keeps its own image and c() is not called.
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(getResources(), AppUtil.getDefaultAvatar(user.getSex()));
                                }
                                if (bitmap != null) {
                                    SVGADynamicEntity bitmapCache = new SVGADynamicEntity();
                                    // The bitmap is bound to the image key img_13 and wrapped,
                                    // together with the view's current video entity, in a new
                                    // drawable that replaces the view's image.
                                    bitmapCache.setDynamicImage(bitmap, "img_13");
                                    SVGADrawable drawable = new SVGADrawable(svgaView.getVideoEntity(), bitmapCache);
                                    svgaView.setImageDrawable(drawable);
                                    svgaView.c();
                                }
                            }
                        });

                        break;
                }
            }
        });
    }


    private com.opensource.svgaplayer.a_2 svgaCallback = new com.opensource.svgaplayer.a_2() {
        @Override
        public void a() {
            MLog.i("ansen", "播放完成");
            // True when the presenter holds no users, which sends the flow to the main screen
            // instead of the dialog.
            showResultOrFinish(presenter.getUsers().isEmpty());
        }

        @Override
        public void b() {

        }

        @Override
        public void a(int i, double v) {

        }
    };

    public void showResultOrFinish(boolean noUsers) {
        if (noUsers) {
            // Waits 200 ms, then requests the main screen before calling finish().
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.getAppController().toMain();
                    finish();
                }
            }, 200);
        } else {
            beautySelectDialog = new BeautySelectDialog(mActivity, presenter.getUsers(), dialogCallback);
            // A failing show() is logged instead of thrown, and the widget then neither navigates
            // nor finishes. The extra message is logged only when mActivity is no longer usable.
            try {
                beautySelectDialog.show();
            } catch (Exception e) {
                if (!Util.isActivityUseable(mActivity)) {
                    MLog.e("sz", "Exception beautySelectDialog  activity 为空");
                }
                e.printStackTrace();
            }
        }
    }

    private BeautySelectDialog.Listener dialogCallback = new BeautySelectDialog.Listener() {
        @Override
        public void onDone() {
            // The null check only guards dismiss; the navigation below runs either way.
            if (beautySelectDialog != null) {
                beautySelectDialog.dismiss();
            }
            presenter.getAppController().toMain();
            finish();
        }


    };

    @Override
    public BasePresenter2 getPresenter() {
        // Creates both presenters on the first call, then returns the same RadarScannerPresenter
        // on every later call.
        if (presenter == null) {
            presenter = new RadarScannerPresenter(this);
        }
        if (avatarPresenter == null) {
            avatarPresenter = new AvatarPresenter(-1);
        }
        return presenter;
    }

}
