/*
 * Holds one message: who sent it, as a string, and its text, both settable.
 */
package com.app.model.protocol.bean;

public class ChatMessageB {
    private String from;
    private String content;

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
