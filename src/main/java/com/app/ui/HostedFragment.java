/*
 * Meets IView for a fragment by passing every call to the activity it is attached to, which must
 * be a CoreActivity.
 */
package com.app.ui;

import androidx.fragment.app.Fragment;

import com.app.activity.CoreActivity;

/**
 * A tab of a screen that hosts an old-generation widget: the widget's view calls go to the host screen.
 */
public abstract class HostedFragment extends Fragment implements IView {

    protected CoreActivity host() {
        // getActivity is null while the fragment is detached, so these calls work only while it is
        // attached; an activity of another type throws ClassCastException.
        return (CoreActivity) getActivity();
    }

    @Override
    public void netUnable() {
        // netUnable maps to the host's netUnablePrompt, the same call the method below makes.
        host().netUnablePrompt();
    }

    @Override
    public void startRequestData() {
        host().startRequestData();
    }

    @Override
    public void requestDataFinish() {
        host().requestDataFinish();
    }

    @Override
    public void requestDataFail(String error) {
        host().requestDataFail(error);
    }

    @Override
    public void netUnablePrompt() {
        host().netUnablePrompt();
    }
}
