/*
 * Presenter for the chat widget. load stores the other user's uid and sends empty content to fetch
 * the conversation. Every send posts content for that uid. A reply with no error updates the
 * assistant flag and redraws the chat; an error reason is shown as a toast.
 */
package com.base.chat;

import com.app.controller.ControllerFactory;
import com.app.iview.PresenterView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ChatP;
import com.app.presenter.BasePresenter2;

public class ChatPresenter extends BasePresenter2 {
    private final ChatBaseWidget view;
    /**
     * Set by load, and used by every later send, so load has to be called first.
     */
    private String uid;
    private boolean assistant;

    public ChatPresenter(ChatBaseWidget view) {
        this.view = view;
    }

    @Override
    public PresenterView getIView() {
        return view;
    }

    /** True for the chat with the app's assistant. */
    public boolean isAssistant() {
        return assistant;
    }

    public void load(String uid) {
        this.uid = uid;
        // Empty content fetches the conversation without posting a message.
        send("");
    }

    /** Sends a non-empty content, then shows the conversation. */
    public void send(String content) {
        ControllerFactory.getUserController().chat(uid, content, new RequestDataCallback<ChatP>() {
            @Override
            public void dataCallback(ChatP obj) {
                if (!checkCallbackData(obj, true)) return;
                if (obj.isErrorNone()) {
                    // Updated from every successful reply.
                    assistant = obj.isAssistant();
                    view.showChat(obj);
                } else {
                    view.showToast(obj.getError_reason());
                }
            }
        });
    }
}
