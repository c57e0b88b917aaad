package com.talmetra.main;

import com.torvedor.xunhuan.router.AppFunctionRouter;

/**
 * The old screens' name for the app's function router.
 */
public class MAFunctionRouterImpl extends AppFunctionRouter {
}
