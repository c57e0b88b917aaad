/*
 * Empty view contract that adds nothing beyond IView's own members.
 */
package com.app.likeusers;

import com.app.ui.IView;

public interface IMomentLikeUserwidgetView extends IView {

}
