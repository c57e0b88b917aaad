/*
 * Host side of the avatar step: it picks or captures a picture, hands back its file path through
 * the given callback, and shows upload success.
 */
package com.app.uploadavatar;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

public interface IUploadavatarWidgetView extends IView {
    void updateSuccess(String msg);

    void toAlbum(RequestDataCallback<String> callBack);

    void toTakePhoto(RequestDataCallback<String> callBack);

    void takePicture(RequestDataCallback<String> callBack);
}
