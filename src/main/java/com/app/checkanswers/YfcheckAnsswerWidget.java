/*
 * Asks the server for the love Q&A score with the user that the presenter names. Each question
 * then becomes one text row made of its content, the option at my answer's index and the option at
 * the expected index. The callback passes through presenter.request() first, and the list is
 * created and added to the widget only when the answer arrives.
 */
package com.app.checkanswers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.core.R;
import com.app.model.protocol.YfQuestionP;
import com.app.model.protocol.bean.QuestionB;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFPresenter;

import java.util.ArrayList;
import java.util.List;

/** My answers to the other user's love Q&A questions, each next to the expected one. */
public class YfcheckAnsswerWidget extends BaseWidget {
    /**
     * This presenter is built with this widget and returned by getPresenter(), so request handling
     * runs through it.
     */
    private final YFPresenter presenter = new YFPresenter(this);

    public YfcheckAnsswerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onAfterCreate() {
        ControllerFactory.getUserController().getYfScore(presenter.otherUser(),
                presenter.request(new RequestDataCallback<YfQuestionP>() {
                    @Override
                    public void dataCallback(YfQuestionP obj) {
                        List<String> rows = new ArrayList<>();
                        for (QuestionB q : obj.getQuestions()) {
                            // Both answer and expected index into the options: with options a, b
                            // and c, an answer of 1 puts b in the row.
                            rows.add(getContext().getString(R.string.yf_check_row, q.getContent(),
                                    q.getOptions().get(q.getAnswer()), q.getOptions().get(q.getExpected())));
                        }
                        ListView list = new ListView(getContext());
                        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
                        addView(list);
                    }
                }));
    }
}
