/*
 * One answer type serves the Love Q&A calls. It can carry the category list, a list of questions,
 * and for a score a nickname, an answered flag and the score. Fields that a given answer lacks
 * stay null, false or 0.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.QuestionB;
import com.app.yuanfenzhishu.util.CategoryIdForm;

import java.util.List;

/** Love Q&A categories and questions; for a score, whether all are answered and the score. */
public class YfQuestionP extends BaseProtocol {
    private List<CategoryIdForm> categories;
    private List<QuestionB> questions;
    private String nickname;
    /**
     * False together with a score of 0 is also what an answer without these fields gives.
     */
    private boolean answered;
    private int score;

    public List<CategoryIdForm> getCategories() { return categories; }
    public void setCategories(List<CategoryIdForm> categories) { this.categories = categories; }
    public List<QuestionB> getQuestions() { return questions; }
    public void setQuestions(List<QuestionB> questions) { this.questions = questions; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public boolean isAnswered() { return answered; }
    public void setAnswered(boolean answered) { this.answered = answered; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
}
