/*
 * GreetMessageWidget calls alreadyLast from its paging, and calls the two greet methods after a
 * greet-back answer.
 */
package com.app.message.greet;

import com.app.ui.IView;

/** The greetings list's screen: told past the last page and of a greeting back's result (the server's message). */
public interface IGreetMessageWidgetView extends IView {
    void alreadyLast();

    void greetFail(String error_string);

    void greetSuccess(String error_string);
}
