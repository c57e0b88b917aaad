/*
 * View contract adding initData, which the presenter calls to load buckets.
 */
package com.app.imgbuker;

public interface IImageBuckerView   extends IImageBuckerWidgetView{
    void initData();
}
