/*
 * Extends the profile with what depends on the viewer, so one parsed answer carries both the
 * user's fields and the viewer's remark and follow and block flags.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.UserDetailP;

import java.util.List;

/** A user's profile as the viewer sees it: the viewer's remark for him, follow and block state, his videos. */
public class User extends UserDetailP {
    private String remark;
    private boolean following;
    private boolean blacking;
    /**
     * Videos reuse the album item type, so each carries one big address.
     */
    private List<AlbumPhotoB> videos;

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public boolean isFollowing() { return following; }
    public void setFollowing(boolean following) { this.following = following; }
    public boolean isBlacking() { return blacking; }
    public void setBlacking(boolean blacking) { this.blacking = blacking; }
    public List<AlbumPhotoB> getVideos() { return videos; }
    public void setVideos(List<AlbumPhotoB> videos) { this.videos = videos; }
}
