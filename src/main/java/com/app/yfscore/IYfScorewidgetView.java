/*
 * Actions the score widget hands to its screen: answer, send question, send mail, check answers,
 * and score or question display.
 */
package com.app.yfscore;

import com.app.ui.IView;

public interface IYfScorewidgetView extends IView {
    void answerQuesiton();

    void sendQuestion();

    void sendmail();

    void checkAnswers();

    void showYfScore();

    void setYfQuestion();
}
