/*
 * Shared love Q&A state and helpers. This includes the temp data key for the other user, the cap
 * on chosen questions, and the chosen-question map that the set-question widgets and YFPresenter
 * read and write. It also turns questions into the answer string sent to the server and builds
 * radio buttons from a question's options.
 */
package com.app.yuanfenzhishu.util;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.model.protocol.bean.QuestionB;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class YFZSUtil {
    /** Temp data key of the other user's uid: whose questions are answered, and the score's chat. */
    public static final String OTHER_USER = "yf_other_user";
    /**
     * The most questions the chooser lets the user choose, 3, across all categories.
     */
    public static final int need_question_num = 3;
    /** My chosen questions by id, with the expected answers. */
    public static final Map<String, QuestionB> selectedQuestion = new LinkedHashMap<>();

    /** "id:option,id:option" */
    public static String answers(Collection<QuestionB> questions) {
        // For example, ids "a" and "b" with answers 2 and 0 give "a:2,b:0"; the comma goes only
        // between entries.
        StringBuilder text = new StringBuilder();
        for (QuestionB q : questions) {
            text.append(text.length() > 0 ? "," : "").append(q.getId()).append(':').append(q.getAnswer());
        }
        return text.toString();
    }

    /**
     * One button per option, in order, so a button's child index equals its option index, which
     * setAnswer and getAnswer rely on.
     */
    public static void addOptions(RadioGroup group, QuestionB q) {
        for (String option : q.getOptions()) {
            RadioButton button = new RadioButton(group.getContext());
            button.setText(option);
            group.addView(button);
        }
    }
}
