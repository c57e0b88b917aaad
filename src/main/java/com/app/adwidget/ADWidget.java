/*
 * Starts hidden and asks the user controller for the ad at a position. An answer with an image
 * address adds an ImageView showing it, and the widget becomes visible. A tap on the picture opens
 * the ad's page in the app's web view.
 */
package com.app.adwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.ADB;
import com.app.ui.BaseWidget;
import com.talmetra.main.R;

/** The ad of a position as its picture (a tap opens its page); hidden while there is none. */
public class ADWidget extends BaseWidget {

    public ADWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stays GONE until an ad with a picture arrives, so it takes no space meanwhile.
        setVisibility(GONE);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    public void getAD(ADB.ADPosition position) {
        ControllerFactory.getUserController().getAD(position, new RequestDataCallback<ADB>(true) {
            @Override
            public void dataCallback(final ADB ad) {
                // With no ad or no image address, the widget stays hidden.
                if (ad == null || TextUtils.isEmpty(ad.getImage_url())) return;
                ImageView image = new ImageView(getContext());
                addView(image);
                new ImagePresenter(R.drawable.avatar_default).displayImageWithCacheable(ad.getImage_url(), image);
                image.setOnClickListener(v -> ControllerFactory.getAppController().getFunctionRouter().openWebView(ad.getUrl()));
                setVisibility(VISIBLE);
            }
        });
    }
}
