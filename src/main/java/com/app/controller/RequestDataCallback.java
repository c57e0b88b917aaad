package com.app.controller;

/**
 * The old generation's name for the request callback.
 */
public abstract class RequestDataCallback<T> extends com.app.model.net.RequestDataCallback<T> {
}
