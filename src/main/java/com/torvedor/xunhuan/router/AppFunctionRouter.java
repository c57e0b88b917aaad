package com.torvedor.xunhuan.router;

import android.content.Intent;

import com.app.controller.ApiController;
import com.app.controller.AppController;
import com.app.controller.IFunctionRouter;
import com.talmetra.main.activity.LoginActivity;
import com.talmetra.main.activity.WebActivity;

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
        ApiController.getInstance().getWebController().open(WebActivity.class, url);
    }
}
