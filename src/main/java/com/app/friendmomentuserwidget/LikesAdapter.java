/*
 * Supplies avatar cells for the users who liked a moment, showing at most nine. Each cell's avatar
 * URL is handed to an ImagePresenter.
 */
package com.app.friendmomentuserwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.MomentLikeUser;
import com.app.widget.CircleImageView;

import java.util.List;

public class LikesAdapter extends BaseAdapter {
	Context context;
	ImagePresenter imgpresenter;
	List<MomentLikeUser> likes;
	private LayoutInflater inflater;
	
	public LikesAdapter(Context c, List<MomentLikeUser> list) {
		this.context = c;
		this.likes = list;
		imgpresenter = new ImagePresenter(R.drawable.avatar_default);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A list of 0 to 9 users is shown in full, while 10 or more show the first nine. For example,
	 * 12 likes give 9 cells.
	 */
	@Override
	public int getCount() {
		// show at most 9 avatars
		return likes.size() < 10 ?  likes.size() : 9;
	}

	@Override
	public Object getItem(int position) {
		return likes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item gets id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder;
		if (converView == null) {
			holder = new ViewHolder();
			converView = View.inflate(context, R.layout.gv_item_goods, null);
			holder.civ_avatar = (CircleImageView) converView.findViewById(R.id.gv_avatar);
			// The default avatar is set only when a cell is inflated. A recycled cell reaches the
			// presenter still showing whatever avatar it last had.
			holder.civ_avatar.setImageResource(R.drawable.avatar_default);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		imgpresenter.displayImageWithCacheable(likes.get(position).getAvatar_url(), holder.civ_avatar);
		return converView;
	}

	public class ViewHolder {
		CircleImageView civ_avatar;
	}
}
