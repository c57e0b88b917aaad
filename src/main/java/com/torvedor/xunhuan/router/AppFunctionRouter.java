package com.torvedor.xunhuan.router;

import com.app.controller.ApiController;
import com.app.controller.IFunctionRouter;
import com.talmetra.main.activity.WebActivity;

/**
 * The app's IFunctionRouter: which screen each route opens.
 */
public class AppFunctionRouter implements IFunctionRouter {

    @Override
    public void openWebView(String url) {
        ApiController.getInstance().getWebController().open(WebActivity.class, url);
    }
}
