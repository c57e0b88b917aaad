/*
 * Holds the nickname, an assistant flag and the messages of a chat. messages has no initializer,
 * so an answer without it leaves null rather than an empty list.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ChatMessageB;

import java.util.List;

/** The conversation with one user, oldest message first. */
public class ChatP extends BaseProtocol {
    private String nickname;
    private boolean assistant;
    private List<ChatMessageB> messages;

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public boolean isAssistant() { return assistant; }
    public void setAssistant(boolean assistant) { this.assistant = assistant; }
    public List<ChatMessageB> getMessages() { return messages; }
    public void setMessages(List<ChatMessageB> messages) { this.messages = messages; }
}
