/*
 * Results the forgot-password screen receives, each with a message to show.
 */
package com.app.findpassword;

import com.app.ui.IView;

public interface IForgotPasswordView extends IView {
    void success(String s);

    void faild(String s);

    void phoneEmpty(String s);
}
