/*
 * Covers a request's start, its end or its failure with a message, and a missing network.
 */
package com.app.iview;

/**
 * What a presenter may tell the screen or widget it works for.
 */
public interface PresenterView {
    void startRequestData();

    void requestDataFinish();

    void requestDataFail(String error);

    void netUnablePrompt();
}
