/*
 * Intro screen callback that opens the set-question screen.
 */
package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

public interface IYuanFenZhiShuView extends IView {
    void toSetQuestion();
}
