/*
 * Base of the server answers: fastjson fills error and error_reason from the JSON, and isErrorNone
 * tests the code against ErrorNone.
 */
package com.app.model.protocol;

/**
 * Fields every server answer carries: an error code (0 for none) and its message.
 */
public class BaseProtocol {
    public enum Error {
        /**
         * HTTPCaller acts on ErrorSession (-10) by clearing the session.
         */
        ErrorNone(0), ErrorFeeGuide(-2), ErrorUploadAvatar(-3), ErrorBindPhone(-4), ErrorSession(-10);

        private final int value;

        Error(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Starts at -1, which is no enum value, so an answer without an error field fails isErrorNone.
     */
    private int error = -1;
    private String error_reason;

    public int getError() { return error; }
    public void setError(int error) { this.error = error; }
    public String getError_reason() { return error_reason; }
    public void setError_reason(String error_reason) { this.error_reason = error_reason; }

    public boolean isErrorNone() {
        return error == Error.ErrorNone.getValue();
    }
}
