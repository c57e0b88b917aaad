/*
 * Receives the user agreement and the privacy text, both as UserAgreement objects.
 */
package com.app.iview;

import com.app.model.protocol.bean.UserAgreement;

public interface UserAgreementView extends PresenterView {
    void userAgreement(UserAgreement agreement);

    void privacy(UserAgreement agreement);
}
