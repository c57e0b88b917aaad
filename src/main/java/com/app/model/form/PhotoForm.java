/*
 * Holds only two values behind plain accessors; the photos themselves are not carried in the form.
 */
package com.app.model.form;

/**
 * Opens the photo viewer: the photos are temp data under the uid, shown from currIndex.
 */
public class PhotoForm extends Form {
    private String uid;
    private int currIndex;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getCurrIndex() { return currIndex; }
    public void setCurrIndex(int currIndex) { this.currIndex = currIndex; }
}
