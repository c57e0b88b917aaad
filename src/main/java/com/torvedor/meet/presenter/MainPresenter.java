package com.torvedor.meet.presenter;

import android.text.TextUtils;

import com.app.iview.PresenterView;
import com.app.presenter.BasePresenter2;
import com.torvedor.meet.iview.MeetCallback;

/**
 * The main screen's presenter: the unread count and the URLs the app is asked to open.
 */
public class MainPresenter extends BasePresenter2 {
    private final MeetCallback callback;
    private int unreadCount;

    public MainPresenter(MeetCallback callback) {
        this.callback = callback;
    }

    @Override
    public PresenterView getIView() {
        return callback;
    }

    public void init() {
        unreadCount = 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void refreshData() {
        callback.updateUnreadBadge();
    }

    /** Opens the page the app was started for; nothing for none. */
    public void handleClientUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            getController().getRouter().openWeb(url, true);
        }
    }
}
