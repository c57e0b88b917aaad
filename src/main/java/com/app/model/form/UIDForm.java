/*
 * Carries a uid string and a boolean status to the screen it opens.
 */
package com.app.model.form;

/**
 * Names a user (or, where a caller says so, another id) for the screen it opens.
 */
public class UIDForm extends Form {
    private String uid;
    private boolean status;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public void setStatus(boolean status) { this.status = status; }
}
