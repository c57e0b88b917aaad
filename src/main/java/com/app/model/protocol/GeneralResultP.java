/*
 * An answer whose only own field is a session id.
 */
package com.app.model.protocol;

public class GeneralResultP extends BaseProtocol {
    private String sid;

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
}
