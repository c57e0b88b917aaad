/*
 * Holds one user's profile as parsed from a server answer, plus the error fields it inherits; User
 * extends it with the viewer's own state. Every field has a getter and a setter, so a profile can
 * also be edited in place. Fields the JSON omits keep Java defaults: null strings and albums, 0
 * for sex and age, and false for the flags.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AlbumPhotoB;

import java.util.List;

/**
 * A user's profile with his photos (albums); the login and register answers also carry the session id.
 */
public class UserDetailP extends BaseProtocol {
    private String id;
    /**
     * A session id read from this answer when it carries one; HTTPCaller itself takes the session
     * from RuntimeData, not from here.
     */
    private String sid;
    private String nickname;
    /**
     * avatar_url and big_avatar are two separate addresses, and neither falls back to the other.
     */
    private String avatar_url;
    private String big_avatar;
    private int sex;
    private int age;
    private String city;
    private String monologue;
    private String voice_url;
    private boolean can_view_online;
    /**
     * Has no initializer, unlike the page classes' lists, so it stays null when the answer has
     * none.
     */
    private List<AlbumPhotoB> albums;
    private boolean anchor;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar_url() { return avatar_url; }
    public void setAvatar_url(String avatar_url) { this.avatar_url = avatar_url; }
    public String getBig_avatar() { return big_avatar; }
    public void setBig_avatar(String big_avatar) { this.big_avatar = big_avatar; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getMonologue() { return monologue; }
    public void setMonologue(String monologue) { this.monologue = monologue; }
    public String getVoice_url() { return voice_url; }
    public void setVoice_url(String voice_url) { this.voice_url = voice_url; }
    public boolean isCan_view_online() { return can_view_online; }
    public void setCan_view_online(boolean can_view_online) { this.can_view_online = can_view_online; }
    public List<AlbumPhotoB> getAlbums() { return albums; }
    public void setAlbums(List<AlbumPhotoB> albums) { this.albums = albums; }
    public boolean isAnchor() { return anchor; }
    public void setAnchor(boolean anchor) { this.anchor = anchor; }
}
