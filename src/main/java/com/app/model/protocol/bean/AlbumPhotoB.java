/*
 * Holds one address, big, filled by fastjson or the setter.
 */
package com.app.model.protocol.bean;

/** One photo of a user's album; big is its full-size address. */
public class AlbumPhotoB {
    private String big;

    public String getBig() { return big; }
    public void setBig(String big) { this.big = big; }
}
