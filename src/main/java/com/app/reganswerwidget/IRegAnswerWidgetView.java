/*
 * Marker type that the profile step casts its host view to; it adds nothing to IView.
 */
package com.app.reganswerwidget;

import com.app.ui.IView;

public interface IRegAnswerWidgetView extends IView {
}
