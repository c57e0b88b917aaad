/*
 * Draws PersonB rows for a UserListWidget and drives paging by asking the widget's presenter for
 * the first or next page. Rows are recycled, so every getView rebinds the avatar, the text, the
 * greet state and all listeners for the person now at that position. A greet tap disables the
 * button at once, before the server answers.
 */
package com.app.userlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.controller.ControllerFactory;
import com.app.model.ViewHolder;
import com.app.model.protocol.bean.PersonB;
import com.app.ui.PaginationAdapter;
import com.talmetra.main.R;

/**
 * A row per user: avatar, nickname, age, city and distance, a greet button (greeted today: pressed)
 * and, where the widget allows, a follow button; a tap on the row visits the user.
 */
public class UserListAdapter extends PaginationAdapter<PersonB> {
    private final ImagePresenter images = new ImagePresenter(R.drawable.avatar_default);
    private final UserListWidget widget;

    public UserListAdapter(ListView listView, UserListWidget widget) {
        super(listView);
        this.widget = widget;
    }

    @Override
    protected void firstPageData() {
        widget.presenter.getFirstPage();
    }

    @Override
    protected void nextPageData() {
        widget.presenter.getNextPage();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        final PersonB p = get(position);
        // A recycled row is reused as it is; every view in it is rebound below.
        row = row == null ? View.inflate(parent.getContext(), R.layout.item_people, null) : row;
        // After the avatar, the info line shows the age only when it is above 0 and the distance
        // only when it is 0 or more. For example, age 0, city C and distance -1 give just C.
        images.displayImageWithCacheable(p.getAvatar_url(), (ImageView) ViewHolder.get(row, R.id.iv_people_avatar));
        ((TextView) ViewHolder.get(row, R.id.tv_people_name)).setText(p.getNickname());
        ((TextView) ViewHolder.get(row, R.id.tv_people_info)).setText((p.getAge() > 0 ? p.getAge() + "岁 " : "")
                + p.getCity() + (p.getDistance() >= 0 ? " " + p.getDistance() + "km" : ""));
        final Button greet = ViewHolder.get(row, R.id.btn_people_greet);
        // The greeted state is read from the controller on every bind, so a recycled row cannot
        // carry it over to another person.
        greeted(greet, ControllerFactory.getUserController().isGreetToday(p.getId()));
        greet.setOnClickListener(v -> {
            widget.presenter.greet(p.getId());
            // Disabled whatever the server answers; after a failure it stays disabled until the
            // row is bound again.
            greeted(greet, true);
        });
        View follow = ViewHolder.get(row, R.id.btn_people_follow);
        // Set on every bind because rows are recycled.
        follow.setVisibility(widget.canFollow() ? View.VISIBLE : View.GONE);
        follow.setOnClickListener(v -> widget.follow(p.getId()));
        row.setOnClickListener(v -> widget.visite(p.getId()));
        return row;
    }

    private static void greeted(Button greet, boolean greeted) {
        greet.setEnabled(!greeted);
        greet.setText(greeted ? R.string.txt_greet_pressed : R.string.txt_greet_normal);
    }
}
