package com.app.controller;

import com.app.activity.CoreApplication;
import com.app.task.TaskManager;
import com.app.model.RuntimeData;
import com.app.model.dao.DaoManager;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.util.MLog;
import com.app.widget.LoadingHelper;
import com.app.widget.NetCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports foreground and background changes to the server while logged in.
 */
public class BaseApplication extends CoreApplication {

    private boolean inBackground = false;
    /** Failed reports resent at once in a row; past MAX_RETRIES a report waits for the network. */
    private static final int MAX_RETRIES = 3;
    private int retries = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    //上报给server
    @Override
    public void reportAppStatus(boolean background) {
        // Stored so that any retry reports the latest state, not the state captured by this call.
        inBackground = background;
        // "0" means background and "1" means foreground.
        final String status = background?"0":"1";
        if (!background) {
            LoadingHelper.getInstance(this).refresh();
        }

        MLog.r(background?"后台":"前台");

        // Nothing is reported when logged out.
        if(RuntimeData.getInstance().getLoginStatus()){
            AppController.getUserController().reportClientStatus(status, new RequestDataCallback<GeneralResultP>(true) {
                @Override
                public void dataCallback(GeneralResultP object) {
                    // A null result counts as a failure. If the network is usable, the report is
                    // resent at once, up to MAX_RETRIES times in a row. Otherwise, or past that, a
                    // callback under "client_status" resends it once the network returns.
                    if (object == null){
                        MLog.r("上报: "+(background?"后台":"前台")+" 失败");
                        if(RuntimeData.getInstance().isNetUsable && retries < MAX_RETRIES){
                            retries++;
                            reportAppStatus(inBackground);
                        } else {
                            // 网络不可用或连续重发已达上限时，等网络恢复后再上报
                            RuntimeData.getInstance().registerNetCallback("client_status", new NetCallback() {
                                @Override
                                public void netCallback() {
                                    reportAppStatus(inBackground);
                                }
                            });
                            MLog.r("app状态: "+((inBackground)?"后台":"前台")+" 网络状态:"+RuntimeData.getInstance().isNetUsable);
                        }
                    }else {
                        retries = 0;
                        MLog.r("上报: "+(background?"后台":"前台")+" 成功");
                    }
                }
            });
            // Foreground only. This runs right after the request is sent, not after its result.
            if("1".equals(status)){
                EventBus.getDefault().post(7);
                if(DaoManager.instance().isOpened()){
                    TaskManager.getInstance().start();
                }
            }
        }
    }

}
