/*
 * Reuses ConcernedWidget's list and rows and changes only where the data comes from. Each request
 * asks for the visitors list and ignores the page argument, so the same request goes out every
 * time.
 */
package com.app.lookedmewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.app.concernedwidget.ConcernedWidget;
import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.RelationP;

/** Who opened the logged-in user's profile, the latest visit first, with its time; a row opens the profile. */
public class LookedWidget extends ConcernedWidget {

    public LookedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void request(RelationP page, RequestDataCallback<RelationP> callback) {
        ControllerFactory.getUserController().visitors(callback);
    }
}
