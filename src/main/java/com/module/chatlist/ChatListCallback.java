/*
 * Calls a chat list makes to its host: open a chat, refresh the unread badge.
 */
package com.module.chatlist;

public interface ChatListCallback {
    void openChat(String uid);

    void updateUnreadBadge();
}
