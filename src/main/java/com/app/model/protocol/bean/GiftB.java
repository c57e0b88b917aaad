/*
 * Holds one gift row. One class serves both lists, so a row fills only the fields its list sends,
 * and the rest stay null or 0.
 */
package com.app.model.protocol.bean;

/** A gift of the shop (id, name, price in coins), or gifts received: how many, from whom (uid, nickname). */
public class GiftB {
    private String id;
    private String name;
    /**
     * Price in coins, the same unit as the coins balance in GiftP.
     */
    private int price;
    /**
     * How many of this gift were received; 0 in rows that omit it.
     */
    private int count;
    private String uid;
    private String nickname;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
}
