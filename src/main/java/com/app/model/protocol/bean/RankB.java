/*
 * Holds one rank row with getters only; value is one number, whether the rank is of wealth or
 * charm.
 */
package com.app.model.protocol.bean;

/** A row of a rank: the user and his wealth or charm value. */
public class RankB {
    private String uid;
    private String nickname;
    private String avatar_url;
    private int value;

    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getAvatar_url() { return avatar_url; }
    public int getValue() { return value; }
}
