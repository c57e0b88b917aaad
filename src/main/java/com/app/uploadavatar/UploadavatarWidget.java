/*
 * Three triggers — the avatar image, the camera button and the album button — ask the host for a
 * picture through one shared callback. A returned path is decoded and previewed, then uploaded
 * through UploadavatarPresenter. Only a successful upload moves the flow on with nextStep.
 */
package com.app.uploadavatar;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.core.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * The avatar step: a picture from the camera or the album, cropped, shown and uploaded.
 */
public class UploadavatarWidget extends BaseWidget {
    private IUploadavatarWidgetView iview;
    private UploadavatarPresenter presenter;
    private ImageView ivAvatar;

    /**
     * Shared by all three pickers; a null path, meaning nothing was chosen, is ignored.
     */
    private final RequestDataCallback<String> pictureCallback = new RequestDataCallback<String>() {
        @Override
        public void dataCallback(String path) {
            if (path == null) return;
            // The preview is shown before the upload starts, so it stays even if the upload fails.
            ivAvatar.setImageBitmap(BitmapFactory.decodeFile(path));
            // Uses the presenter field directly, so getPresenter must already have run when a
            // picture comes back.
            presenter.uploadAvatar(path, getString(R.string.uploadavatar_success), new Runnable() {
                @Override
                public void run() {
                    nextStep();
                }
            });
        }
    };

    public UploadavatarWidget(Context context) {
        super(context);
    }

    public UploadavatarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadavatarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IUploadavatarWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Built from iview, so setWidgetView has to come first.
            presenter = new UploadavatarPresenter(iview);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_uploadavatar);
        ivAvatar = findViewById(R.id.iv_avatar);
    }

    @Override
    protected void addViewAction() {
        ivAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image goes through toTakePhoto, which is a separate call from the
                // camera button's takePicture.
                iview.toTakePhoto(pictureCallback);
            }
        });
        findViewById(R.id.btn_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.takePicture(pictureCallback);
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.toAlbum(pictureCallback);
            }
        });
    }

    @Override
    public void requestDataFail(String error) {
        // Shows the error as a toast; the presenter reports its errors to the host view instead.
        showToast(error);
    }

    /** Goes on without an avatar. */
    public void skip() {
        nextStep();
    }
}
