/*
 * Maps each IFunctionRouter route to a screen class. Most routes go through open, which starts the
 * screen from whichever activity is currently shown, with at most one Serializable parameter.
 * Report and grouping go through openForResult, so the calling screen gets requestCode back in
 * onActivityResult. Login is started through AppController with FLAG_ACTIVITY_CLEAR_TASK, and web
 * pages through the web controller with WebActivity.
 */
package com.torvedor.xunhuan.router;

import android.content.Intent;

import com.app.activity.CoreActivity;
import com.app.controller.ApiController;
import com.app.controller.AppController;
import com.app.controller.IFunctionRouter;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.User;
import com.talmetra.main.activity.ConcernedActivity;
import com.talmetra.main.activity.DetailsActivity;
import com.talmetra.main.activity.LoginActivity;
import com.talmetra.main.activity.UploadavatarActivity;
import com.talmetra.main.activity.UserBindPhoneActivity;
import com.talmetra.main.activity.UserreportActivity;
import com.talmetra.main.activity.VipActivity;
import com.talmetra.main.activity.WebActivity;
import com.torvedor.xunhuan.activity.P2PChatActivity;

import java.io.Serializable;

/**
 * The app's IFunctionRouter: which screen each route opens.
 */
public class AppFunctionRouter implements IFunctionRouter {

    /** Login in a new task, closing every other screen. */
    @Override
    public void toLogin() {
        AppController.getInstance().startActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void openWebView(String url) {
        // The web controller opens the URL in WebActivity.
        ApiController.getInstance().getWebController().open(WebActivity.class, url);
    }

    /** Opens the screen from the one shown. */
    private static void open(Class<?> cls, Serializable param) {
        // A current activity must exist; the new screen is started from it and receives param as
        // its parameter.
        AppController.getActivityController().getCurrentActivity().goTo(cls, param);
    }

    @Override
    public void userDetails(UIDForm form) {
        open(DetailsActivity.class, form);
    }

    @Override
    public void chatWith(UIDForm form) {
        // Only the uid string is passed, which P2PChatActivity reads with getParamStr.
        open(P2PChatActivity.class, form.getUid());
    }

    @Override
    public void activityPage() {
        // These screens open with a null parameter.
        open(VipActivity.class, null);
    }

    @Override
    public void openUploadAvatar() {
        open(UploadavatarActivity.class, null);
    }

    @Override
    public void bindMobilePhone() {
        open(UserBindPhoneActivity.class, null);
    }

    /** Opens the screen for a result, with the user's id as its UIDForm. */
    private static void openForResult(Class<?> cls, User user, int requestCode) {
        // user must not be null, since its id is read. The form goes under CoreActivity.PARAM, the
        // same key ChatTest uses to give a screen its parameter.
        CoreActivity current = AppController.getActivityController().getCurrentActivity();
        UIDForm form = new UIDForm();
        form.setUid(user.getId());
        current.startActivityForResult(new Intent(current, cls).putExtra(CoreActivity.PARAM, form), requestCode);
    }

    @Override
    public void toReport(User user, int requestCode) {
        openForResult(UserreportActivity.class, user, requestCode);
    }

    /** The app has no grouping screen: the list of the users one follows is the nearest. */
    @Override
    public void toGrouping(User user, int requestCode) {
        openForResult(ConcernedActivity.class, user, requestCode);
    }
}
