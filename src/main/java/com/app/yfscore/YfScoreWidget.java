/*
 * Shows my love Q&A score with the other user and sends four button clicks on to the screen's
 * view. onAfterCreate requests the other user's data through presenter.request. On a successful
 * reply, it fills the score text and shows the check button only if the questions were answered.
 */
package com.app.yfscore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.core.R;
import com.app.model.protocol.YfQuestionP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.YFPresenter;

/** My love Q&A score with the other user, with buttons to answer, chat and check the answers. */
public class YfScoreWidget extends BaseWidget implements View.OnClickListener {
    private IYfScorewidgetView iview;
    private final YFPresenter presenter = new YFPresenter(this);

    public YfScoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IYfScorewidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_yf_score);
    }

    @Override
    protected void addViewAction() {
        // The widget itself listens to all four buttons, and onClick tells them apart by id.
        for (int id : new int[]{R.id.btn_yf_answer, R.id.btn_yf_send_question, R.id.btn_yf_send_mail, R.id.btn_yf_check}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_yf_answer) {
            iview.answerQuesiton();
        } else if (v.getId() == R.id.btn_yf_send_question) {
            iview.sendQuestion();
        } else if (v.getId() == R.id.btn_yf_send_mail) {
            iview.sendmail();
        } else {
            iview.checkAnswers();
        }
    }

    @Override
    protected void onAfterCreate() {
        // The same request as the answer widget makes, keyed by presenter.otherUser(). Progress
        // and error replies are handled by presenter.request.
        ControllerFactory.getUserController().getYfScore(presenter.otherUser(),
                presenter.request(new RequestDataCallback<YfQuestionP>() {
                    @Override
                    public void dataCallback(YfQuestionP obj) {
                        ((TextView) findViewById(R.id.tv_yf_score)).setText(obj.isAnswered()
                                ? getContext().getString(R.string.yf_score, obj.getNickname(), obj.getScore())
                                : getContext().getString(R.string.yf_not_answered, obj.getNickname()));
                        // Only an answered set has answers to check, so the check button is gone
                        // otherwise.
                        findViewById(R.id.btn_yf_check).setVisibility(obj.isAnswered() ? VISIBLE : GONE);
                    }
                }));
    }
}
