/*
 * Holds one avatar address, filled by fastjson; there is no setter.
 */
package com.app.model.protocol.bean;

/** A user who liked a moment, as the moment lists show him. */
public class MomentLikeUser {
    private String avatar_url;

    public String getAvatar_url() { return avatar_url; }
}
