/*
 * Holds one moment as parsed from a moment page. Most fields have only getters and are filled by
 * fastjson, while content, images, like and like_num can be changed in place. Identity is by id
 * alone.
 */
package com.app.model.protocol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One moment: its author, text, images, time (seconds), likes, and whether the viewer liked it
 * (like) and greeted its author today (ring). Two moments with the same id are the same.
 */
public class MoMentDetalsB {
    private String id;
    private String uid;
    private String nickname;
    private String avatar_url;
    /**
     * content defaults to empty text, and images and like_users to empty lists, so a moment
     * missing them still reads as non-null.
     */
    private String content = "";
    private long created_at;
    private List<String> images = new ArrayList<String>();
    private boolean ring;
    private boolean like;
    private int like_num;
    private List<MomentLikeUser> like_users = new ArrayList<MomentLikeUser>();

    public String getId() { return id; }
    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getAvatar_url() { return avatar_url; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCreated_at() { return created_at; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public boolean isRing() { return ring; }
    public boolean isLike() { return like; }
    public void setLike(boolean like) { this.like = like; }
    public int getLike_num() { return like_num; }
    public void setLike_num(int like_num) { this.like_num = like_num; }
    public List<MomentLikeUser> getLike_users() { return like_users; }

    @Override
    public boolean equals(Object o) {
        // A null id matches nothing; otherwise list contains and remove find a moment taken from
        // another page by its id.
        return o instanceof MoMentDetalsB && id != null && id.equals(((MoMentDetalsB) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals.
        return id == null ? 0 : id.hashCode();
    }
}
