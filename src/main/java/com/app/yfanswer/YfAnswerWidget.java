/*
 * Walks the other user's questions one at a time and submits all the chosen answers after the last
 * one. onAfterCreate fetches the questions for presenter.otherUser(), then show(0) renders the
 * first. The button calls next(), which stores the checked option on the current question and
 * either shows the next one or sends every answer at once. The view gets the step label as each
 * question appears and submitSuccess after the submit succeeds.
 */
package com.app.yfanswer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.core.R;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.YfQuestionP;
import com.app.model.protocol.bean.QuestionB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.YFPresenter;
import com.app.yuanfenzhishu.util.YFZSUtil;

import java.util.List;

/** Steps through the other user's love Q&A questions and submits the answers after the last. */
public class YfAnswerWidget extends BaseWidget {
    private IYfAnswerWidgetView iview;
    private final YFPresenter presenter = new YFPresenter(this);
    private TextView tvQuestion;
    private RadioGroup rgOptions;
    private Button btnNext;
    private List<QuestionB> questions;
    /**
     * Index into questions of the question on screen; show sets it and next reads it.
     */
    private int step;

    public YfAnswerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IYfAnswerWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_yf_answer);
        tvQuestion = findViewById(R.id.tv_yf_question);
        rgOptions = findViewById(R.id.rg_yf_options);
        btnNext = findViewById(R.id.btn_yf_next);
    }

    @Override
    protected void addViewAction() {
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    protected void onAfterCreate() {
        // presenter.request shows progress now and only calls back with a reply that has no error.
        ControllerFactory.getUserController().getYfScore(presenter.otherUser(),
                presenter.request(new RequestDataCallback<YfQuestionP>() {
                    @Override
                    public void dataCallback(YfQuestionP obj) {
                        questions = obj.getQuestions();
                        show(0);
                    }
                }));
    }

    private void show(int index) {
        step = index;
        QuestionB q = questions.get(index);
        tvQuestion.setText(q.getContent());
        // Clearing the check before removing the old buttons means next() sees no answer until one
        // of the new buttons is checked.
        rgOptions.clearCheck();
        rgOptions.removeAllViews();
        YFZSUtil.addOptions(rgOptions, q);
        // With 3 questions, indexes 0 and 1 show yf_next and index 2 shows yf_submit.
        btnNext.setText(index + 1 < questions.size() ? R.string.yf_next : R.string.yf_submit);
        btnNext.setVisibility(VISIBLE);
        // For example, index 1 of 3 questions gives "2/3".
        iview.setpNext((index + 1) + "/" + questions.size());
    }

    private void next() {
        // The option index is the checked button's position in the group, because addOptions adds
        // one button per option in order. With nothing checked the id is View.NO_ID, no view is
        // found, and indexOfChild gives -1.
        int answer = rgOptions.indexOfChild(rgOptions.findViewById(rgOptions.getCheckedRadioButtonId()));
        if (answer < 0) {
            showToast(R.string.yf_choose_answer);
            return;
        }
        questions.get(step).setAnswer(answer);
        if (step + 1 < questions.size()) {
            show(step + 1);
            return;
        }
        // Sent only after the last question, as a single "id:option" list built from every
        // question's stored answer.
        ControllerFactory.getUserController().answerQuestions(presenter.otherUser(), YFZSUtil.answers(questions),
                presenter.request(new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP obj) {
                        iview.submitSuccess();
                    }
                }));
    }
}
