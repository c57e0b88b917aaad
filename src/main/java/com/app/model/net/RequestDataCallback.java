/*
 * Subclasses implement dataCallback. quiet is fixed at construction and only decides whether
 * HTTPCaller prompts when the network is marked unusable.
 */
package com.app.model.net;

/**
 * Receives a request's result on the main thread; null when the request failed.
 */
public abstract class RequestDataCallback<T> {
    /** True: a failure because the network is down is not announced to the current screen. */
    public final boolean quiet;

    public RequestDataCallback() {
        this(false);
    }

    public RequestDataCallback(boolean quiet) {
        this.quiet = quiet;
    }

    public abstract void dataCallback(T obj);
}
