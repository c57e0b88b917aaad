/*
 * Lists one category's questions, each as a title with a radio group of options, and keeps
 * YFZSUtil.selectedQuestion in step with the user's checks. setCategoryId loads the questions.
 * Checking an option adds the question with that answer to the shared map, up to
 * need_question_num. Clicking a chosen question's title takes it out. Every change is reported to
 * the view. sendQuestionToServer saves the whole shared map, not only this category.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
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
import com.app.yuanfenzhishu.i.IYFSetQuestionMainView;
import com.app.yuanfenzhishu.util.YFZSUtil;

/**
 * A category's questions. Checking an option chooses the question with that expected answer; a
 * click on a chosen question takes it out.
 */
public class YFSetQuestionMainWidget extends BaseWidget {
    private IYFSetQuestionMainView iview;
    private final YFPresenter presenter = new YFPresenter(this);
    /**
     * Holds each question's title followed by its option group.
     */
    private LinearLayout llQuestions;

    public YFSetQuestionMainWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IYFSetQuestionMainView) view;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_yf_choose_question);
        llQuestions = findViewById(R.id.ll_yf_questions);
    }

    public void setInviteTitle(String title) {
        ((TextView) findViewById(R.id.tv_yf_invite)).setText(title);
    }

    /**
     * Each reply's questions are appended as new title and group rows.
     */
    public void setCategoryId(int categoryId) {
        ControllerFactory.getUserController().getQuestions(categoryId,
                presenter.request(new RequestDataCallback<YfQuestionP>() {
                    @Override
                    public void dataCallback(YfQuestionP obj) {
                        for (QuestionB q : obj.getQuestions()) {
                            addQuestion(q);
                        }
                    }
                }));
    }

    private void addQuestion(final QuestionB q) {
        TextView title = new TextView(getContext());
        title.setText(q.getContent());
        final RadioGroup group = new RadioGroup(getContext());
        YFZSUtil.addOptions(group, q);
        // A question already in the shared map shows its stored answer. The check is made before
        // the listener is set, so restoring it does not count as a new choice.
        QuestionB chosen = YFZSUtil.selectedQuestion.get(q.getId());
        if (chosen != null) {
            // RadioGroup gives id-less buttons generated ids when they are added, so the child at
            // the answer index has an id that check can use.
            group.check(group.getChildAt(chosen.getAnswer()).getId());
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                // clearCheck also fires this listener with NO_ID, both from the limit branch and
                // from a title click, so such calls are ignored here.
                if (checkedId == View.NO_ID) return;
                // The limit applies only to new questions: with 3 already chosen, checking a
                // fourth is undone with a warning, but changing a chosen question's answer still
                // works.
                if (!YFZSUtil.selectedQuestion.containsKey(q.getId())
                        && YFZSUtil.selectedQuestion.size() >= YFZSUtil.need_question_num) {
                    g.clearCheck();
                    iview.showAllIsSelectedWarning();
                    return;
                }
                // The answer is the checked button's index, which matches the option's index in
                // getOptions.
                q.setAnswer(g.indexOfChild(g.findViewById(checkedId)));
                // Keyed by id, so changing an answer replaces the entry rather than adding one.
                YFZSUtil.selectedQuestion.put(q.getId(), q);
                iview.changeData(checkedId, q.getContent());
                iview.setSelectedQuestionNum();
            }
        });
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a chosen question reacts. The map entry is removed here, because the
                // clearCheck call's listener run returns early on NO_ID.
                if (YFZSUtil.selectedQuestion.containsKey(q.getId())) {
                    group.clearCheck();
                    YFZSUtil.selectedQuestion.remove(q.getId());
                    iview.setSelectedQuestionNum();
                }
            }
        });
        llQuestions.addView(title);
        llQuestions.addView(group);
    }

    /**
     * Shows the reply's error_reason as a toast, then closes the screen.
     */
    public void sendQuestionToServer() {
        presenter.saveQuestions(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                showToast(obj.getError_reason());
                finish();
            }
        });
    }
}
