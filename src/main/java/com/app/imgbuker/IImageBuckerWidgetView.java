/*
 * Host contract that receives the chosen bucket's form to open image choosing.
 */
package com.app.imgbuker;

import com.app.model.form.ImageBukerForm;
import com.app.ui.IView;

public interface IImageBuckerWidgetView extends IView{
    void toChooseImage(ImageBukerForm form);
}
