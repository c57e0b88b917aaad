/*
 * Callbacks the answer widget makes: the step label after each shown question, and success once
 * all answers are submitted.
 */
package com.app.yfanswer;

import com.app.ui.IView;

public interface IYfAnswerWidgetView extends IView {
    void submitSuccess();

    void setpNext(String step);
}
