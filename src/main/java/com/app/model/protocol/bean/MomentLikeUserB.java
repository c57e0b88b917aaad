/*
 * Holds a liker row filled by fastjson. Equality is by uid, so a user repeated across pages
 * matches, and a null uid matches nothing.
 */
package com.app.model.protocol.bean;

/** A row of a moment's likers: the user and when (seconds) he liked it. */
public class MomentLikeUserB {
    private String uid;
    private String nickname;
    private String big_avatar;
    private long like_at;

    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getBig_avatar() { return big_avatar; }
    public long getLike_at() { return like_at; }

    @Override
    public boolean equals(Object o) {
        return o instanceof MomentLikeUserB && uid != null && uid.equals(((MomentLikeUserB) o).uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }
}
