/*
 * Presenter-to-view callbacks: deliver a loaded like-user page, open a user.
 */
package com.app.likeusers;

import com.app.model.protocol.MomentLikeUserP;

public interface IMomentLikeUserView extends IMomentLikeUserwidgetView {
    public void dataSuccess(MomentLikeUserP likeUserP);
    public void visite(String uid);
}
