/*
 * Binds each friend-moment entry to a recycled list row and turns taps on that row into presenter
 * calls. Paging is delegated: the first-page and next-page hooks ask the presenter to fetch, and
 * after a successful response the widget calls dataChanged, which reads the presenter's newest
 * page list. Each bind stores the row's item or uid in view tags, and the shared onClick reads
 * them back by view id, so each tag's type and its view id must stay paired. Like and greet taps
 * change the row's look at once through two helpers that expect an icon at child 0 and a text at
 * child 1.
 */
package com.app.friendmoment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.app.ui.PaginationAdapter;
import com.app.util.Util;
import com.app.widget.CircleImageView;
import com.app.widget.NoScrollGridView;

public class FriendMomentAdapter extends PaginationAdapter<MoMentDetalsB> implements View.OnClickListener{
	Context context;
	private FriendMomentPresenter presenter;
	private ImagePresenter imgPresenter;
	private PopupWindow windows;
	GvAdapter gvAdapter;
	public FriendMomentAdapter(Context context, FriendMomentPresenter presenter, ListView listView) {
		super(listView);
		this.context = context;
		this.presenter = presenter;
		this.imgPresenter = new ImagePresenter(R.drawable.avatar_default);
	}

	@Override
	protected void firstPageData() {
		presenter.getFirstPage();
	}

	/**
	 * Copies the presenter's current page list into the adapter, or empties the adapter when that
	 * list has no entries. The page object is null until a load succeeds, so this must only run
	 * after one has.
	 */
	public void dataChanged() {
		if (presenter.getMomentP().getList().size() > 0) {
			// The second argument is the page size doubled, so a per_page of 10 passes 20.
			notifyDataSetChanged(presenter.getMomentP().getList(), presenter.getMomentP().getPer_page() * 2);
		}else{
			clearData();
			notifyDataSetChanged();
		}
	}

	@Override
	protected void nextPageData() {
		presenter.getNextPage();
	}
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		final MoMentDetalsB mb = get(position);
		ViewHoloder holder = null;
		// On first use a row inflates fm_item and caches its child views in a holder kept on the
		// row's tag, and recycled rows reuse that holder.
		if (converView == null) {
			holder = new ViewHoloder();
			converView = View.inflate(context, R.layout.fm_item, null);
			holder.iv_avatar = (CircleImageView) converView.findViewById(R.id.iv_friendmoment_avatar);
			holder.iv_more_event = (ImageView) converView.findViewById(R.id.iv_friendmoment_more);
			holder.txt_user_name = (TextView) converView.findViewById(R.id.txt_friendmoment_username);
			holder.txt_strTimer = (TextView) converView.findViewById(R.id.txt_friendmoment_strTimer);
			holder.txt_content = (TextView) converView.findViewById(R.id.txt_user_content);
			
			holder.layout_msg = (RelativeLayout) converView.findViewById(R.id.layout_message);
			holder.layout_greet = (RelativeLayout) converView.findViewById(R.id.layout_greet);
			holder.layout_zan = (RelativeLayout) converView.findViewById(R.id.layout_zan);
			holder.gv_view = (NoScrollGridView) converView.findViewById(R.id.gv_friendmoment_photo);
			holder.txt_zan_num = (TextView) converView.findViewById(R.id.txt_fm_zan);
			converView.setTag(holder);
		}else{
			holder = (ViewHoloder) converView.getTag();
		}
		
		// Listeners and tags are reset on every bind because the row may be recycled from another
		// item. onClick expects layout_msg to carry the whole item and iv_avatar to carry only the
		// uid.
		holder.layout_msg.setOnClickListener(this);
		holder.layout_greet.setOnClickListener(this);
		holder.layout_msg.setTag(mb);
		
		holder.iv_avatar.setOnClickListener(this);
		holder.iv_avatar.setTag(mb.getUid());
		// A new listener is built per bind and captures this row's final item, so the more button
		// reports the uid currently shown.
		holder.iv_more_event.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// 弹出弹框，拉黑或者举报
				presenter.showPopwindow(mb.getUid());
			}
		});
		imgPresenter.displayImageWithCacheable(mb.getAvatar_url(), holder.iv_avatar);
		holder.txt_user_name.setText(mb.getNickname());
		holder.txt_strTimer.setText(Util.getMomentCustomTime(mb.getCreated_at()));
		// Empty content hides the text view instead of leaving a blank line.
		if(mb.getContent().equals("")){
			holder.txt_content.setVisibility(View.GONE);
		}else{
			holder.txt_content.setText(mb.getContent());
			holder.txt_content.setVisibility(View.VISIBLE);
		}
		
		if(mb.getImages().size()>0&&!mb.getImages().equals("")){
			holder.gv_view.setVisibility(View.VISIBLE);
			// The column count follows the photo count. One photo gives 1 column, 2 or 4 photos
			// give 2 columns, and 3, 5 or more give 3 columns, so four photos form a 2 by 2 grid.
			if (mb.getImages().size()<3&&mb.getImages().size()!=2) {
				holder.gv_view.setNumColumns(1);
			}else if (mb.getImages().size()==2||mb.getImages().size()==4) {
				holder.gv_view.setNumColumns(2);
			}else if (mb.getImages().size()>2&&mb.getImages().size()!=4) {
				holder.gv_view.setNumColumns(3);
			}
			// A fresh grid adapter is built on each bind, and the field keeps only the one for the
			// most recently bound row.
			gvAdapter = new GvAdapter(context, mb.getImages());
			holder.gv_view.setAdapter(gvAdapter);
			holder.gv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					// The grid position is the index of the tapped photo and becomes the starting
					// index of the photo viewer.
					presenter.toMorePhoto(mb,position);
				}
			});
		}else{
			holder.gv_view.setVisibility(View.GONE);
		}
		
		holder.gv_view.setTag(mb.getUid());
		holder.iv_more_event.setTag(mb);
		holder.layout_greet.setTag(mb.getUid());
		holder.layout_zan.setOnClickListener(this);
		// 判断当天是否已经打招呼
		changedGreetBg(mb.isRing(),holder.layout_greet);
		// A count of zero shows as empty text. changedZanBg below then sets the final text and
		// colour.
		holder.txt_zan_num.setText(String.valueOf(mb.getLike_num()==0?"":mb.getLike_num()));
		changedZanBg(mb.isLike(),holder.layout_zan,mb.getLike_num());
		holder.layout_zan.setTag(mb);
		return converView;
	}
	
	@Override
	public void onClick(View v) {
		// Branches on the clicked view's id, and each branch casts the tag to the type getView
		// stored for that id.
		if (v.getId() == R.id.layout_message) {
			MoMentDetalsB mo = (MoMentDetalsB) v.getTag();
			presenter.chatWith(mo);
		}else if (v.getId() == R.id.layout_greet) {
			String uid = v.getTag().toString();
			presenter.greet(uid,v);
			// The button switches to the greeted look right away, without waiting for the greet
			// request's result.
			changedGreetBg(true, (RelativeLayout)v);
		}else if (v.getId() == R.id.iv_friendmoment_avatar) {
			String uid = v.getTag().toString();
			UIDForm form = new UIDForm();
			form.setUid(uid);
			form.setStatus(true);
			presenter.getFunctionRouter().userDetails(form);
		}else if (v.getId() == R.id.layout_zan) {
			// The item in the adapter's list is changed in place, so a later rebind shows the new
			// state until the data is reloaded. Example: with 5 likes and not liked, a tap gives
			// liked with 6 and sends the like request. A second tap restores 5 and sends the
			// cancel request.
			MoMentDetalsB mb = (MoMentDetalsB) v.getTag();
			int i = mb.getLike_num();
			if (mb.isLike()) {
				mb.setLike(false);
				mb.setLike_num(i-1);
				// 取消点赞
				presenter.toCancleZan(mb.getId());
			}else{
				mb.setLike(true);
				mb.setLike_num(i+1);
				// 点赞
				presenter.toPullZan(mb.getId());
			}
			changedZanBg(mb.isLike(),(RelativeLayout)v,mb.getLike_num());
		}
	}
	//点过赞后，赞和未赞图片的切换以及点赞数的显示
	private void changedZanBg(boolean isZan,RelativeLayout v,int i) {
		// A liked row always shows the number, even 0, in the highlight colour. An unliked row
		// shows empty text for 0 and otherwise the number in grey.
		if (isZan) {
			ImageView iv_zan = (ImageView) v.getChildAt(0);
			TextView txt_zan = (TextView) v.getChildAt(1);
			txt_zan.setText(String.valueOf(i));
			txt_zan.setTextColor(Color.parseColor("#fb9e2d"));
			iv_zan.setImageResource(R.drawable.iv_fm_goods);
		}else{
			ImageView iv_zan = (ImageView) v.getChildAt(0);
			TextView txt_zan = (TextView) v.getChildAt(1);
			if (i==0) {
				txt_zan.setText("");
			}else {
				txt_zan.setText(String.valueOf(i));
			}
			txt_zan.setTextColor(Color.parseColor("#999999"));
			iv_zan.setImageResource(R.drawable.iv_fm_good);
		}
	}
	
	/**
	 * Cached on each inflated row so the child lookups run only once per row.
	 */
	public class ViewHoloder{
		private TextView txt_user_name,txt_content,txt_strTimer,txt_zan_num;
		private CircleImageView iv_avatar;
		private ImageView iv_more_event;
		private NoScrollGridView gv_view;
		private RelativeLayout layout_msg,layout_greet,layout_zan;
	}
	
	/**
	 * Uses the same child layout as the like helper. Greeted rows get the pressed label, highlight
	 * colour and pressed icon, and all other rows get the normal label in grey.
	 */
	private void changedGreetBg(boolean isGreet, RelativeLayout v) {
		if (isGreet) {
			ImageView iv_greet = (ImageView) v.getChildAt(0);
			TextView txt_greet = (TextView) v.getChildAt(1);
			txt_greet.setText(R.string.txt_greet_pressed);
			txt_greet.setTextColor(Color.parseColor("#24c5d1"));
			iv_greet.setImageResource(R.drawable.iv_fm_his);
		}else{
			ImageView iv_greet = (ImageView) v.getChildAt(0);
			TextView txt_greet = (TextView) v.getChildAt(1);
			txt_greet.setText(R.string.txt_greet_normal);
			txt_greet.setTextColor(Color.parseColor("#999999"));
			iv_greet.setImageResource(R.drawable.iv_fm_hi);
		}
	}
}
