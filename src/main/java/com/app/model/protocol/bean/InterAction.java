/*
 * Carries only the other user's id, with a getter and a setter.
 */
package com.app.model.protocol.bean;

/**
 * One interaction (a greeting or call) with another user, as the main screen's callbacks pass it.
 */
public class InterAction {
    private String uid;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
}
