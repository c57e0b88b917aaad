/*
 * Binds each moment of a paged list into a row showing the avatar, the name, the formatted time,
 * the text, an image grid and a grid of liking users. The rows come from the pagination base,
 * which asks the presenter for the first and next pages through the two page hooks. datachanged
 * then pushes the presenter's list back into the base. Each bind builds a fresh UploadAdapter and
 * LikesAdapter for the row. Taps on images, likers, the extra-avatar icon and the delete icon are
 * all handed to the presenter together with the row's moment.
 */
package com.app.friendmomentuserwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.ui.PaginationAdapter;
import com.app.util.Util;
import com.app.widget.CircleImageView;
import com.app.widget.NoScrollGridView;

public class UserAdapter extends PaginationAdapter<MoMentDetalsB>{
	Context context;
	private FMUserPresenter presenter;
	private UploadAdapter upload_adapter;
	private LikesAdapter adapter;
	private ImagePresenter imPresenter;
	public UserAdapter(Context context, FMUserPresenter presenter,ListView listView) {
		super(listView);
		this.context = context;
		this.presenter = presenter;
		imPresenter = new ImagePresenter(R.drawable.avatar_default);
	}

	/**
	 * Refreshes only when the list is non-empty and passes twice the page size as the second
	 * argument. An empty list leaves the current rows untouched.
	 */
	public void datachanged() {
		if(presenter.getMomentP().getList().size() > 0){
			notifyDataSetChanged(presenter.getMomentP().getList(), presenter.getMomentP().getPer_page()*2);
		}
	}
	
	

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		final MoMentDetalsB mb = get(position);
		ViewHolder holder;
		if (converView == null) {
			holder = new ViewHolder();
			converView = View.inflate(context, R.layout.fmuser_item, null);
			holder.iv_avatar = (CircleImageView) converView.findViewById(R.id.iv_user_avatar);
			holder.iv_del = (ImageView) converView.findViewById(R.id.iv_user_del);
			holder.txt_user_name = (TextView) converView.findViewById(R.id.txt_username);
			holder.txt_strTimer = (TextView) converView.findViewById(R.id.txt_user_strTimer);
			holder.txt_content = (TextView) converView.findViewById(R.id.txt_user_content);
			holder.gv_view = (NoScrollGridView) converView.findViewById(R.id.gv_user_photo);
			holder.gv_upload_pic = (NoScrollGridView) converView.findViewById(R.id.gv_pic);
			holder.view_likes = (LinearLayout) converView.findViewById(R.id.layout_likes);
			holder.iv_more_avatar = (ImageView) converView.findViewById(R.id.txt_avatar_nums);
			holder.view_space_line = converView.findViewById(R.id.view_space_line);
			converView.setTag(holder);
		}else{
			holder = (ViewHolder) converView.getTag();
		}
		imPresenter.displayImageWithCacheable(mb.getAvatar_url(), holder.iv_avatar);
		holder.txt_user_name.setText(mb.getNickname());
		holder.txt_strTimer.setText(Util.getMomentCustomTime(mb.getCreated_at()));
		// getContent must not return null. An empty string hides the text view so that it takes no
		// space.
		if(mb.getContent().equals("")){
			holder.txt_content.setVisibility(View.GONE);
		}else{
			holder.txt_content.setVisibility(View.VISIBLE);
			holder.txt_content.setText(mb.getContent());
		}
		if(mb.getImages().size() > 0 && !mb.getImages().equals("")){
			holder.gv_upload_pic.setVisibility(View.VISIBLE);
			// Columns follow the same count rules as UploadAdapter's cell sizes. For example, one
			// image gives one column, two or four give two, and three, five or more give three.
			if(mb.getImages().size() >= 3 || mb.getImages().size() == 2){
				if(mb.getImages().size() == 2 || mb.getImages().size() == 4){
					holder.gv_upload_pic.setNumColumns(2);
				}else{
					if(mb.getImages().size() > 2 && mb.getImages().size() != 4){
						holder.gv_upload_pic.setNumColumns(3);
					}
				}
			}else{
				holder.gv_upload_pic.setNumColumns(1);
			}
			// A new adapter is built on every bind, so this field holds only the adapter of the
			// most recently bound row.
			upload_adapter = new UploadAdapter(context, mb.getImages());
			holder.gv_upload_pic.setAdapter(upload_adapter);
			holder.gv_upload_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				  presenter.toBigPhoto(mb,position);	
				}
			});
		}else{
			holder.gv_upload_pic.setVisibility(View.GONE);
		}
		
		
		if(mb.getLike_users().size() > 0 && !mb.getLike_users().equals("")){
			holder.view_likes.setVisibility(View.VISIBLE);
			holder.view_space_line.setVisibility(View.VISIBLE);
			// More than nine liking users shows the extra-avatar icon, so ten users show it and
			// nine or fewer hide it.
			if(mb.getLike_users().size() > 9){
				holder.iv_more_avatar.setVisibility(View.VISIBLE);
			}else{
				holder.iv_more_avatar.setVisibility(View.GONE);
			}
			// The likes adapter is also rebuilt per bind, and like upload_adapter this field keeps
			// only the last row's adapter.
			adapter = new LikesAdapter(context, mb.getLike_users());
			holder.gv_view.setAdapter(adapter);
			holder.gv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {	
					// Every liker cell leads to the same list for this moment, whichever avatar
					// was tapped.
					presenter.toGoodsList(mb.getId());
				}
			});
		}else{
			holder.view_likes.setVisibility(View.GONE);
			holder.view_space_line.setVisibility(View.GONE);
		}
		// The listener is attached even when the icon is hidden, and a GONE view receives no taps,
		// so it only acts for rows with more than nine likers.
		holder.iv_more_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.toGoodsList(mb.getId());
			}
		});
		holder.iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row position captured at bind time goes with the moment id, so the dialog
				// can refer back to this row.
				presenter.showDialog(mb.getId(),position);
			}
		});
		return converView;
	}
	/**
	 * Both page loads are delegated to the presenter, which owns the moment list that datachanged
	 * later reads.
	 */
	@Override
	protected void firstPageData() {
		presenter.getFirstPage();
	}
	@Override
	protected void nextPageData() {
		presenter.getNextPage();
	}
	public class ViewHolder {
		private CircleImageView iv_avatar;
		private ImageView iv_del;
		private TextView txt_user_name;
		private TextView txt_strTimer;
		private TextView txt_content;
		private NoScrollGridView gv_view;
		private NoScrollGridView gv_upload_pic;
		private LinearLayout view_likes;
		private ImageView iv_more_avatar;
		private View view_space_line;
	}
}
