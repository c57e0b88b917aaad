/*
 * View contract for the choose widget, adding nothing to its parent.
 */
package com.app.imgchoose;

public interface IImageChooseView extends IImageChooseWidgetView{
}
