/*
 * Builds one padded text view from the profile user that UserDetailBaseWidget finds for the
 * container.
 */
package com.module.userdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.model.protocol.bean.User;
import com.base.userdetail.UserDetailBaseWidget;
import com.talmetra.main.R;

/** The profile's data tab: the user's sex, age, city and monologue. */
public class DataWidget extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        User user = UserDetailBaseWidget.shownUser(container);
        TextView view = new TextView(inflater.getContext());
        // Padding is 16 dp turned into pixels, for example 32 px at density 2.0; the cast drops
        // any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Sex 1 picks the male string; any other value picks the female one.
        view.setText(getString(R.string.user_data_fields, getString(user.getSex() == 1 ? R.string.reg_male : R.string.reg_female),
                user.getAge(), user.getCity(), user.getMonologue()));
        return view;
    }
}
