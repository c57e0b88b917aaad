/*
 * UserReportWidget reads the reported user's id once after creation and calls one tip method for
 * the first form rule that fails.
 */
package com.app.report;

import com.app.ui.IView;

/**
 * The screen hosting the report form: the reported user and the form's tips and results.
 */
public interface IUserReportWidgetView extends IView {
    String getReportUid();

    void reportUserFail(String msg);

    void reportUserSuccess(String msg);

    void reportReasonMustTip();

    void reportPhoneNeedTip();

    void reportReasonLengthTip();

    void reportTypeMustTip();
}
