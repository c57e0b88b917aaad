/*
 * Shows the user detail widget as a tab, started and registered with the hosting activity.
 */
package com.module.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.activity.CoreActivity;
import com.module.userdetail.UserDetailWidget;

/** The person tab: the logged-in user's own profile. */
public class PersonFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserDetailWidget widget = new UserDetailWidget(getActivity());
        // Registration below casts the hosting activity to CoreActivity, so this tab works only
        // inside one.
        widget.start();
        ((CoreActivity) getActivity()).registerWidget(widget);
        return widget;
    }
}
