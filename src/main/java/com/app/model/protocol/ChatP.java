package com.app.model.protocol;

import com.app.model.protocol.bean.ChatMessageB;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with one user, oldest message first, and that user's nickname.
 */
public class ChatP extends BaseProtocol {
    private String nickname;
    private boolean assistant;
    private List<ChatMessageB> messages = new ArrayList<>();

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public boolean isAssistant() { return assistant; }
    public void setAssistant(boolean assistant) { this.assistant = assistant; }
    public List<ChatMessageB> getMessages() { return messages; }
    public void setMessages(List<ChatMessageB> messages) { this.messages = messages; }
}
