/*
 * Holds one user row of PeopleP; fastjson fills its private fields, which have only getters, and
 * identity is by id.
 */
package com.app.model.protocol.bean;

/** A user found: who he is, and how far (km) he is when the list is by distance (else -1). */
public class PersonB {
    private String id;
    private String nickname;
    private String avatar_url;
    private int age;
    private String city;
    /**
     * Stays -1 when the answer has no distance field.
     */
    private double distance = -1;

    public String getId() { return id; }
    public String getNickname() { return nickname; }
    public String getAvatar_url() { return avatar_url; }
    public int getAge() { return age; }
    public String getCity() { return city; }
    public double getDistance() { return distance; }

    @Override
    public boolean equals(Object o) {
        // Equal ids mean the same user, so a row repeated across pages matches; a null id matches
        // nothing.
        return o instanceof PersonB && id != null && id.equals(((PersonB) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
