package com.app.model.protocol;

/** The answer to a greeting. */
public class GreetP extends BaseProtocol {
}
