/*
 * Holds a notice's title, body, both button labels and a page address. Every field has a setter,
 * so a notice can be filled from JSON or built locally.
 */
package com.app.model.protocol.bean;

/**
 * A notice shown as a dialog: title, text, the two buttons' words and the page OK opens.
 */
public class NotifiesItemB {
    private String title;
    private String desc;
    /**
     * cancel and ok hold the button words, not actions.
     */
    private String cancel;
    private String ok;
    private String url;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getCancel() { return cancel; }
    public void setCancel(String cancel) { this.cancel = cancel; }
    public String getOk() { return ok; }
    public void setOk(String ok) { this.ok = ok; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
