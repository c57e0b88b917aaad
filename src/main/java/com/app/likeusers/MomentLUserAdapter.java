/*
 * Renders rows of users who liked a feed item in a paged list, and forwards paging requests and
 * row clicks to MomentLUserPresenter. The first-page and next-page hooks ask the presenter for
 * data. Once a response arrives, dataChanged reads the presenter's stored response and pushes its
 * list into the adapter. Each row shows the avatar, the formatted like time and the nickname, and
 * a click hands the row's uid back to the presenter.
 */
package com.app.likeusers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.ViewHolder;
import com.app.model.protocol.bean.MomentLikeUserB;
import com.app.momentwritewidget.R;
import com.app.ui.PaginationAdapter;
import com.app.util.Util;
import com.app.widget.CircleImageView;

public class MomentLUserAdapter extends PaginationAdapter<MomentLikeUserB> {

    private ImagePresenter imgPresenter = null;
    private Context ctx = null;
    private MomentLUserPresenter presenter;

    /**
     * Leaves presenter and ctx null, so getView and the paging hooks need the three-argument
     * constructor.
     */
    public MomentLUserAdapter(ListView listView) {
        super(listView);

    }

    public MomentLUserAdapter(ListView listView, MomentLUserPresenter presenter, Context ctx) {
        super(listView);
        this.presenter = presenter;
        this.ctx = ctx;
        imgPresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MomentLikeUserB user = get(position);

        // Reuses a recycled row when one is given, and inflates a new row only when convertView is
        // null.
        convertView = null == convertView ? View.inflate(ctx, R.layout.item_momentlikeuser, null) : convertView;
        CircleImageView avatar = ViewHolder.get(convertView, R.id.imgview_liker);
        TextView like_at = ViewHolder.get(convertView, R.id.tv_like_at);
        TextView nickName = ViewHolder.get(convertView, R.id.tv_nickname);

        imgPresenter.displayImageWithCacheable(user.getBig_avatar(), avatar);
        like_at.setText(Util.formatTime(user.getLike_at()));
        nickName.setText(user.getNickname());
        avatar.setRound(5, 5);

        // A fresh listener is set on every bind, so a recycled row opens the uid of the user it
        // now shows rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.visitDetails(user.getUid());
            }
        });

        return convertView;
    }

    @Override
    protected void firstPageData() {
        presenter.getFirstPage();
    }

    @Override
    protected void nextPageData() {
        presenter.getNextData();
    }

    public void dataChanged() {
        // Called after a successful response, so getUser() is already set; an empty list leaves
        // the adapter's current rows untouched.
        if (presenter.getUser().getList().size() > 0) {
            this.notifyDataSetChanged(presenter.getUser().getList(), presenter.getUser().getPer_page() * 2);
        }
    }
}
