package com.app.message.imageburn;

import com.app.ui.IView;

/** The private photo's screen: nothing beyond IView. */
public interface IImageBurnWidgetView extends IView {
}
