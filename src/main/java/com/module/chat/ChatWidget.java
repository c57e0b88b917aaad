/*
 * Chat screen that replaces the title with the assistant's name whenever the presenter marks the
 * conversation as the assistant.
 */
package com.module.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.base.chat.ChatBaseWidget;

public class ChatWidget extends ChatBaseWidget {
    public ChatWidget(Context context) {
        super(context);
    }

    public ChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setTitle(String title) {
        // For the assistant, the incoming title is discarded; for any other conversation, it
        // passes through unchanged.
        super.setTitle(presenter.isAssistant() ? getString(R.string.banban_assistant) : title);
    }
}
