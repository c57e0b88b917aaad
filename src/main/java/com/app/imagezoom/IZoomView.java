/*
 * View contract that receives the image list with a start position, and removals by position.
 */
package com.app.imagezoom;

import com.app.photo.ImageItem;

import java.util.List;

public interface IZoomView extends IZoomWidgetView{
    void dataSuccess( List<ImageItem>  mDataList,int position);
    void removeImage(int position);
}
