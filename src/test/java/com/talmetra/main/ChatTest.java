/*
 * Checks chat and bottles against the backend's ChatApi. A stored message shows in the chat, is
 * marked read and gets a reply; the assistant chat keeps its own title; a thrown bottle can be
 * picked up once, by another user, and answering it opens a chat with the thrower. Each test logs
 * in last the user who acts, so that user sends and picks.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.talmetra.main.activity.BottleActivity;
import com.torvedor.xunhuan.activity.P2PChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.ChatApi;

public class ChatTest extends AppTest {

    private static P2PChatActivity chatWith(String uid) {
        // The uid travels under CoreActivity.PARAM, where getParamStr of P2PChatActivity reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PChatActivity.class).putExtra(CoreActivity.PARAM, uid);
        return Robolectric.buildActivity(P2PChatActivity.class, intent).setup().get();
    }

    @Test
    public void theChatShowsTheOtherUsersMessageAndSendsTheReply() {
        Account b = loggedIn("Ben");
        // The second login becomes the current user, so Ann receives the message from Ben.
        Account a = loggedIn("Ann");
        ChatApi.Message received = new ChatApi.Message(b.id, a.id, "在吗");
        // ChatApi.messages is shared between tests, so the reply below is found as the last entry
        // and not at a fixed position.
        ChatApi.messages.add(received);
        P2PChatActivity chat = chatWith(b.id);
        ListView list = chat.findViewById(R.id.lv_chat);
        waitFor(() -> list.getCount() == 1);
        assertEquals("Ben", chat.getTitle().toString());
        // Opening the chat marks the received message read.
        assertTrue(received.read);
        type(chat, R.id.et_chat, "在的");
        click(chat, R.id.btn_chat_send);
        waitFor(() -> list.getCount() == 2);
        ChatApi.Message reply = ChatApi.messages.get(ChatApi.messages.size() - 1);
        assertTrue(reply.from.equals(a.id) && reply.to.equals(b.id) && reply.content.equals("在的"));
        // A newly sent reply starts out unread.
        assertFalse(reply.read);
    }

    @Test
    public void theAssistantsChatKeepsTheAssistantsName() {
        loggedIn("Ada");
        // The chat with this uid must show the assistant title.
        P2PChatActivity chat = chatWith("1");
        waitFor(() -> "小助手".contentEquals(chat.getTitle()));
    }

    @Test
    public void aBottleIsPickedUpOnceAndAnsweredByChat() {
        // Bottles left by other tests are cleared, so the picks below see only this one.
        ChatApi.bottles.clear();
        loggedIn("Bea");
        BottleActivity mine = Robolectric.buildActivity(BottleActivity.class).setup().get();
        type(mine, R.id.et_bottle, "有人吗");
        click(mine, R.id.btn_bottle_throw);
        waitForToast("瓶子已经扔进大海");
        click(mine, R.id.btn_bottle_pick);
        // The thrower is not offered her own bottle.
        waitForToast("海里暂时没有瓶子，过会儿再来捞吧");

        loggedIn("Abe");
        BottleActivity sea = Robolectric.buildActivity(BottleActivity.class).setup().get();
        click(sea, R.id.btn_bottle_pick);
        TextView text = sea.findViewById(R.id.txt_bottle);
        waitFor(() -> "Bea的瓶子：\n有人吗".contentEquals(text.getText()));
        // Resetting the toasts makes sure the next empty-sea toast is a new one and not the
        // earlier one.
        ShadowToast.reset();
        click(sea, R.id.btn_bottle_pick);
        waitForToast("海里暂时没有瓶子，过会儿再来捞吧");

        click(sea, R.id.btn_bottle_reply);
        // Replying opens a chat whose title is the thrower's nickname.
        P2PChatActivity chat = next(sea, P2PChatActivity.class);
        waitFor(() -> "Bea".contentEquals(chat.getTitle()));
    }
}
