/*
 * Set-question screen callback that opens the chooser for a category.
 */
package com.app.yuanfenzhishu.i;

import com.app.model.form.Form;
import com.app.ui.IView;

public interface IYuanFenZhiShuMainView extends IView {
    void toChooseQuestion(Form form);
}
