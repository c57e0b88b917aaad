/*
 * Keeps the unread badge of the main screen in step with the server and sends outside URLs to the
 * web screen. init runs the first refreshData. Each successful answer stores the count and then
 * calls updateUnreadBadge, so the screen reads the new value through getUnreadCount.
 * handleClientUrl hands non-empty URLs to the router of the controller.
 */
package com.torvedor.meet.presenter;

import android.text.TextUtils;

import com.app.controller.ControllerFactory;
import com.app.iview.PresenterView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UnreadP;
import com.app.presenter.BasePresenter2;
import com.torvedor.meet.iview.MeetCallback;

/**
 * The main screen's presenter: the unread count and the URLs the app is asked to open.
 */
public class MainPresenter extends BasePresenter2 {
    private final MeetCallback callback;
    /**
     * Zero until the first successful answer arrives.
     */
    private int unreadCount;

    public MainPresenter(MeetCallback callback) {
        this.callback = callback;
    }

    @Override
    public PresenterView getIView() {
        return callback;
    }

    public void init() {
        refreshData();
    }

    /** Greetings and chat messages not yet read, as the server last said. */
    public int getUnreadCount() {
        return unreadCount;
    }

    /** Asks the server for the unread count; the badge shows the answer. */
    public void refreshData() {
        ControllerFactory.getUserController().unreadCount(new RequestDataCallback<UnreadP>(true) {
            @Override
            public void dataCallback(UnreadP obj) {
                // A null or error answer keeps the previous count and skips the badge update, so a
                // failed refresh never blanks the badge.
                if (obj == null || !obj.isErrorNone()) return;
                unreadCount = obj.getCount();
                callback.updateUnreadBadge();
            }
        });
    }

    /** Opens the page the app was started for; nothing for none. */
    public void handleClientUrl(String url) {
        // TextUtils.isEmpty is true for both null and "", so neither one opens a page.
        if (!TextUtils.isEmpty(url)) {
            getController().getRouter().openWeb(url, true);
        }
    }
}
