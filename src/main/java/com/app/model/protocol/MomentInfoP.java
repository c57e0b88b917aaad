package com.app.model.protocol;

/** The answer to publishing a moment. */
public class MomentInfoP extends BaseProtocol {
}
