/*
 * Events of a newest-list interaction: its start, its end and its failure.
 */
package com.base.newest;

import com.app.model.protocol.bean.InterAction;

public interface NewestCallback {
    void onInterActionStart(InterAction interAction);

    void onInterActionEnd(InterAction interAction);

    void onInterActionFailed(InterAction interAction);
}
