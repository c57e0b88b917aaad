/*
 * Holds one relation row with getters only; uid, nickname and avatar identify the user.
 */
package com.app.model.protocol.bean;

/** A row of RelationP: the user and, for a visit, its time (seconds; 0 when none). */
public class RelationB {
    private String uid;
    private String nickname;
    private String avatar_url;
    private long time;

    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getAvatar_url() { return avatar_url; }
    public long getTime() { return time; }
}
