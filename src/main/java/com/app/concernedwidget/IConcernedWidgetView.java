package com.app.concernedwidget;

import com.app.ui.IView;

/** The following screen: nothing beyond IView. */
public interface IConcernedWidgetView extends IView {
}
