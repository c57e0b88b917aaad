package com.app.yuanfenzhishu.util;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.model.protocol.bean.QuestionB;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The love Q&A's shared state: the logged-in user's chosen questions and the other user of the flow.
 */
public class YFZSUtil {
    /**
     * Temp data key (AppController) of the flow's other user, a uid: whose questions are answered
     * and scored, and whom the score page's chat goes to.
     */
    public static final String OTHER_USER = "yf_other_user";
    public static final int need_question_num = 3;
    /** The chosen questions by id, each with its expected answer. */
    public static final Map<String, QuestionB> selectedQuestion = new LinkedHashMap<>();

    /** Questions with their answers as the server takes them: "id:option,id:option". */
    public static String answers(Collection<QuestionB> questions) {
        StringBuilder text = new StringBuilder();
        for (QuestionB q : questions) {
            text.append(text.length() > 0 ? "," : "").append(q.getId()).append(':').append(q.getAnswer());
        }
        return text.toString();
    }

    /** Adds the question's options to the group, a radio button each. */
    public static void addOptions(RadioGroup group, QuestionB q) {
        for (String option : q.getOptions()) {
            RadioButton button = new RadioButton(group.getContext());
            button.setText(option);
            group.addView(button);
        }
    }
}
