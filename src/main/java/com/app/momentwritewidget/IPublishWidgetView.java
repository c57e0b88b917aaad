/*
 * Declares the navigation a publish widget's host must supply: closing, gallery, image zoom and
 * camera capture.
 */
package com.app.momentwritewidget;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

public interface IPublishWidgetView extends IView{

	void finish( );

	void toImageBukerAct();

	void toImageZoomAct();

	void toTakePhoto(RequestDataCallback<String> callBack);
}
