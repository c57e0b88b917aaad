/*
 * Holds the account id and bound phone; phone stays null when the answer carries none.
 */
package com.app.model.protocol;

/**
 * The logged-in user's account: its id and the phone number bound to it.
 */
public class UserAccountP extends BaseProtocol {
    private String id;
    private String phone;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
