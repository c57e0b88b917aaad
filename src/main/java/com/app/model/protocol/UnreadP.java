/*
 * A single total of unread items, 0 when the answer omits it.
 */
package com.app.model.protocol;

/** How many greetings and chat messages the user has not read. */
public class UnreadP extends BaseProtocol {
    private int count;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
