/*
 * Calls that DetailsWidget makes on its screen. getParamForm names the user, the navigation
 * methods open the avatar, photos, report and gift shop, and each greet, follow and block result
 * arrives as a success or fail call.
 */
package com.app.details;

import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * The profile screen: the user to show, and the results of the widget's actions with the server's
 * message (null when no answer came).
 */
public interface IDetailsWidgetView extends IView {
    UIDForm getParamForm();

    void nickName(String nickName);

    void lookAvatar(UserDetailP userDetailP);

    void toMorePhotos(PhotoForm photoForm);

    void report(String uid);

    void goGiftShop(String uid);

    void greetSuccess(String error_string);

    void greetFail(String error_string);

    void followSuccess(String error_string);

    void followFail(String error_string);

    void blackSuccess(String error_string);

    void blackFail(String error_string);
}
