/*
 * Requests one private photo as the screen opens, with no presenter, and shows it decoded from
 * Base64 with the sender's nickname under it. A refusal puts the server's reason in the tip text
 * and also reports the failure.
 */
package com.app.message.imageburn;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BurnPhotoP;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/**
 * Shows the oldest private "burn after reading" photo sent to the logged-in user that he has not
 * viewed; the server burns it as it hands it over. With none left the screen says why.
 */
public class ImageBurnWidget extends BaseWidget {

    public ImageBurnWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Presenter getPresenter() {
        // No presenter is used; the request is made directly in onAfterCreate.
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_image_burn);
    }

    @Override
    protected void onAfterCreate() {
        final TextView tip = findViewById(R.id.txt_burn_tip);
        startRequestData();
        ControllerFactory.getUserController().burnPhoto(new RequestDataCallback<BurnPhotoP>() {
            @Override
            public void dataCallback(BurnPhotoP obj) {
                if (obj == null) {
                    // No answer: the loading state ends, the screen stays blank and the tip is
                    // left untouched.
                    requestDataFinish();
                } else if (!obj.isErrorNone()) {
                    tip.setText(obj.getError_reason());
                    requestDataFail(obj.getError_reason());
                } else {
                    requestDataFinish();
                    // The photo arrives as Base64 text, and its bytes are decoded straight into a
                    // bitmap for the image view.
                    byte[] data = Base64.decode(obj.getData(), Base64.DEFAULT);
                    ((ImageView) findViewById(R.id.iv_burn_photo)).setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                    // The tip names the sender through the burn_photo_from format string.
                    tip.setText(getContext().getString(R.string.burn_photo_from, obj.getNickname()));
                }
            }
        });
    }
}
