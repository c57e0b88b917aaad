/*
 * Presenter shared by the love Q&A widgets. request() wraps a callback so that the view's progress
 * starts and ends around the call. Only a reply with no error reaches the wrapped callback; an
 * error reason goes to requestDataFail. The presenter also saves the shared chosen questions and
 * reads the other user's uid from the app's temp data.
 */
package com.app.yuanfenzhishu;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;
import com.app.yuanfenzhishu.util.YFZSUtil;

/** The love Q&A widgets' presenter. */
public class YFPresenter extends Presenter {
    private final IView iview;

    public YFPresenter(IView iview) {
        this.iview = iview;
    }

    @Override
    public IView getIView() {
        return iview;
    }

    /** Runs with the view's progress; a refusal goes to requestDataFail, an answer to done. */
    public <T extends BaseProtocol> RequestDataCallback<T> request(final RequestDataCallback<T> done) {
        // Progress starts as soon as the wrapper is built, so the wrapper should be handed
        // straight to a request.
        iview.startRequestData();
        return new RequestDataCallback<T>() {
            @Override
            public void dataCallback(T obj) {
                // Progress ends on every reply, before any check, so a rejected reply does not
                // leave progress showing.
                iview.requestDataFinish();
                // When checkCallbackData rejects obj, neither done nor requestDataFail runs.
                if (!checkCallbackData(obj, true)) return;
                if (obj.isErrorNone()) {
                    done.dataCallback(obj);
                } else {
                    iview.requestDataFail(obj.getError_reason());
                }
            }
        };
    }

    /** Saves YFZSUtil.selectedQuestion. */
    public void saveQuestions(RequestDataCallback<GeneralResultP> done) {
        // Sends the map's questions in insertion order as one "id:option" string.
        ControllerFactory.getUserController().saveQuestions(YFZSUtil.answers(YFZSUtil.selectedQuestion.values()),
                request(done));
    }

    public String otherUser() {
        // Reads the uid stored under OTHER_USER in the app's temp data.
        return (String) getAppController().getTempData(YFZSUtil.OTHER_USER, false);
    }
}
