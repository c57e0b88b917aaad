/*
 * Shows my saved love Q&A questions with their expected answers, and a list of categories that
 * open the chooser. onAfterCreate fetches both, then replaces the shared chosen map with the
 * server's saved questions. onResume redraws the summary from that map, so choices made in the
 * chooser show up on return. saveQuestion sends the map.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.core.R;
import com.app.model.form.Form;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.YfQuestionP;
import com.app.model.protocol.bean.QuestionB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuMainView;
import com.app.yuanfenzhishu.util.YFZSUtil;

/** My love Q&A questions, and the categories that open the chooser. */
public class YFSetQuestionWidget extends BaseWidget {
    private IYuanFenZhiShuMainView iview;
    private final YFPresenter presenter = new YFPresenter(this);
    private ListView lvCategories;
    private TextView tvQuestions;

    public YFSetQuestionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IYuanFenZhiShuMainView) view;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_yf_set_question);
        lvCategories = findViewById(R.id.lv_yf_categories);
        tvQuestions = findViewById(R.id.tv_yf_questions);
    }

    @Override
    protected void addViewAction() {
        lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is the adapter's category object, passed on as a Form.
                iview.toChooseQuestion((Form) parent.getItemAtPosition(position));
            }
        });
    }

    @Override
    protected void onAfterCreate() {
        // Requested with category 0; the reply supplies both the category list and my saved
        // questions.
        ControllerFactory.getUserController().getQuestions(0, presenter.request(new RequestDataCallback<YfQuestionP>() {
            @Override
            public void dataCallback(YfQuestionP obj) {
                // ArrayAdapter shows each category's toString() as its row text.
                lvCategories.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                        obj.getCategories()));
                // Any local choices are dropped, and the map is rebuilt in the server's order.
                YFZSUtil.selectedQuestion.clear();
                for (QuestionB q : obj.getQuestions()) {
                    YFZSUtil.selectedQuestion.put(q.getId(), q);
                }
                // Draws the summary at once rather than waiting for the next resume.
                onResume();
            }
        }));
    }

    /** The chooser may have changed the chosen questions. */
    @Override
    public void onResume() {
        // One line per chosen question, with the option text at its stored answer index.
        StringBuilder text = new StringBuilder();
        for (QuestionB q : YFZSUtil.selectedQuestion.values()) {
            text.append(getContext().getString(R.string.yf_question_answer, q.getContent(),
                    q.getOptions().get(q.getAnswer()))).append('\n');
        }
        tvQuestions.setText(text);
    }

    /**
     * Shows the reply's error_reason as a toast; the screen stays open.
     */
    public void saveQuestion() {
        presenter.saveQuestions(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                showToast(obj.getError_reason());
            }
        });
    }
}
