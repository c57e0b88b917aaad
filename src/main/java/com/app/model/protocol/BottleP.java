package com.app.model.protocol;

/**
 * A drift bottle picked up: who threw it and what it says.
 */
public class BottleP extends BaseProtocol {
    private String uid;
    private String nickname;
    private String content;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
