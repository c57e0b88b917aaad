/*
 * Chat screen with one user. chatWith hands the uid to ChatPresenter, which fetches the
 * conversation and calls showChat. showChat sets the title, replaces the listed messages and
 * clears the input. The send button passes the trimmed input to the presenter, and each reply
 * redraws the whole conversation through showChat.
 */
package com.base.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.model.protocol.ChatP;
import com.app.model.protocol.bean.ChatMessageB;
import com.app.presenter.BasePresenter2;

/** The chat with one user, newest message at the bottom, mine on the right; titled with the user's nickname. */
public class ChatBaseWidget extends BaseWidget {
    protected final ChatPresenter presenter = new ChatPresenter(this);
    private ArrayAdapter<ChatMessageB> adapter;
    private EditText etContent;

    public ChatBaseWidget(Context context) {
        super(context);
    }

    public ChatBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_chat);
        etContent = findViewById(R.id.et_chat);
        // The root of simple_list_item_1 is a TextView, so each row is the stock view with its
        // text and alignment set per message.
        adapter = new ArrayAdapter<ChatMessageB>(getContext(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                ChatMessageB message = getItem(position);
                view.setText(message.getContent());
                // A message whose sender id equals the current user's id is aligned to the end;
                // every other message goes to the start.
                view.setGravity(message.getFrom().equals(RuntimeData.getInstance().getCurrentUser().getId())
                        ? Gravity.END : Gravity.START);
                return view;
            }
        };
        ((ListView) findViewById(R.id.lv_chat)).setAdapter(adapter);
    }

    @Override
    protected void addViewAction() {
        findViewById(R.id.btn_chat_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent trimmed. The reply replaces the list and clears the input.
                presenter.send(etContent.getText().toString().trim());
            }
        });
    }

    public void chatWith(String uid) {
        // Sets the presenter's uid and fetches the conversation.
        presenter.load(uid);
    }

    void showChat(ChatP chat) {
        // The reply's nickname becomes the title.
        setTitle(chat.getNickname());
        adapter.clear();
        adapter.addAll(chat.getMessages());
        etContent.setText("");
    }

    protected void setTitle(String title) {
        // Puts the title on the hosting activity.
        mActivity.setTitle(title);
    }
}
