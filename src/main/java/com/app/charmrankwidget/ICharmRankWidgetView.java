/*
 * The callbacks a rank widget makes on its host screen: one opens the explainer of the value and
 * one gets a ranked user's uid.
 */
package com.app.charmrankwidget;

import com.app.ui.IView;

/** A rank screen: opens the explainer of its value and a ranked user's profile. */
public interface ICharmRankWidgetView extends IView {
    void toExplainCharm();

    void visit(String uid);
}
