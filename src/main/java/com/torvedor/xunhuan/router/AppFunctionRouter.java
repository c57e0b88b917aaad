package com.torvedor.xunhuan.router;

import com.app.controller.IFunctionRouter;

/**
 * The app's IFunctionRouter: which screen each route opens.
 */
public class AppFunctionRouter implements IFunctionRouter {
}
