/*
 * Events of a recommend-list interaction (start, end, failure) plus a refresh request.
 */
package com.base.recommend;

import com.app.model.protocol.bean.InterAction;

public interface RecommendCallback {
    void onInterActionStart(InterAction interAction);

    void onInterActionEnd(InterAction interAction);

    void onInterActionFailed(InterAction interAction);

    void onRefresh();
}
