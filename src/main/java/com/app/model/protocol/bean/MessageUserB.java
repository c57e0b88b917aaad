/*
 * Holds the id, nickname and avatar address of a chat's other user; each has a setter, so one can
 * be filled in place.
 */
package com.app.model.protocol.bean;

/** The user a chat is opened with. */
public class MessageUserB {
    private String uid;
    private String nickname;
    private String avatar_url;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setAvatar_url(String avatar_url) { this.avatar_url = avatar_url; }
}
