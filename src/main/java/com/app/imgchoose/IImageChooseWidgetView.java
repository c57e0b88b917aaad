/*
 * Host contract supplying the bucket form and accepting the title and close.
 */
package com.app.imgchoose;

import com.app.model.form.ImageBukerForm;
import com.app.ui.IView;

public interface IImageChooseWidgetView extends IView{
    ImageBukerForm getform();

    void setTitletxt(String s);

    void finish();
}
