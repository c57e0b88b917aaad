/*
 * MainPresenter calls updateUnreadBadge after each successful unread count, once the new count can
 * be read.
 */
package com.torvedor.meet.iview;

import com.app.iview.PresenterView;

/**
 * What the main screen's presenter tells the main screen.
 */
public interface MeetCallback extends PresenterView {
    void updateUnreadBadge();

    void refreshDiscovery();
}
