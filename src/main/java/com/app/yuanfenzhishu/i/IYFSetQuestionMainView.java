/*
 * Chooser screen callbacks: a changed check, the chosen count, and a warning when the limit is
 * reached.
 */
package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

public interface IYFSetQuestionMainView extends IView {
    void changeData(int checkedId, String title);

    void setSelectedQuestionNum();

    void showAllIsSelectedWarning();
}
