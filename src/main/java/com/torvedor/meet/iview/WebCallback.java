/*
 * View contract for WebPresenter, whose onRequestResult hands the screen a request callback with
 * String as its data type.
 */
package com.torvedor.meet.iview;

import com.app.iview.PresenterView;
import com.app.model.net.RequestDataCallback;

/**
 * What the web screen's presenter tells the web screen.
 */
public interface WebCallback extends PresenterView {
    void onRequestResult(RequestDataCallback<String> requestDataCallback);
}
