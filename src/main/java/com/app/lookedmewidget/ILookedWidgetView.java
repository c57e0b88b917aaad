package com.app.lookedmewidget;

import com.app.ui.IView;

/** The visitors screen: nothing beyond IView. */
public interface ILookedWidgetView extends IView {
}
