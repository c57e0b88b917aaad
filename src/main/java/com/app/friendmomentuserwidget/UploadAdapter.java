/*
 * Supplies the square photo cells for one moment's image grid. Every cell uses one layout, chosen
 * by the total image count, and its side is computed from the screen width each time a view is
 * bound. Each cell shows a default avatar first, and then its image is loaded through the single
 * ImagePresenter this adapter owns. UserAdapter sets the grid's column count with the same count
 * rules, so the cells fill each row.
 */
package com.app.friendmomentuserwidget;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.activity.persenter.ImagePresenter;

import java.util.List;

public class UploadAdapter extends BaseAdapter {

	Context context;
	List<String> images;
	private ImagePresenter imgPresenter;
	private LayoutInflater inflater;
	public UploadAdapter(Context context,List<String> images){
		this.context = context;
		this.images = images;
		// One presenter, created with the default avatar resource, serves every cell this adapter
		// binds.
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
	}
	@Override
	public int getCount() {
		return images.size() > 0 ? images.size():0;
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	@Override
	public View getView(final int position, View conVerView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is chosen only when a view is inflated. A recycled view keeps its earlier
		// layout, which still fits as long as the list size stays the same.
		if (conVerView == null) {
			holder = new ViewHolder();
			if(images.size() == 1){
				conVerView = View.inflate(context, R.layout.user_pic_item1, null);
			}else{
				if(images.size() == 2 || images.size() == 4){
					conVerView = View.inflate(context, R.layout.user_pic_item2, null);
				}else{
					// With zero images no layout is inflated here, but getCount then returns 0, so
					// getView is not reached for an empty list.
					if(images.size() > 2 && images.size() != 4){
						conVerView = View.inflate(context, R.layout.user_pic_item3, null);
					}
				}
				
			}
			holder.iv_user_photo = (ImageView) conVerView.findViewById(R.id.iv_user_photo);
			conVerView.setTag(holder);
		}else{
			holder = (ViewHolder) conVerView.getTag();
		}
		// The context must be an Activity, since it is cast to one to read the display metrics.
		DisplayMetrics dm=new DisplayMetrics();   
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Square cells: one image spans the screen, 2 or 4 images use halves, anything else thirds
		if(images.size() == 1){
			// On a screen 1080 pixels wide the side is 1026 px here, 513 px for two or four
			// images, and 342 px otherwise.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(dm.widthPixels * 0.95),(int)(dm.widthPixels * 0.95));
			holder.iv_user_photo.setLayoutParams(params);
			// Resetting to the placeholder first clears whatever image a recycled cell was showing
			// before the new load starts.
			holder.iv_user_photo.setImageResource(R.drawable.avatar_default);
			holder.iv_user_photo.setTag(position);
			imgPresenter.displayImageWithCacheable(images.get(position),holder.iv_user_photo);
		}else{
			if(images.size() == 2 || images.size() == 4){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(dm.widthPixels * 0.95/2),(int)(dm.widthPixels * 0.95/2));
				holder.iv_user_photo.setLayoutParams(params);
				holder.iv_user_photo.setImageResource(R.drawable.avatar_default);
				holder.iv_user_photo.setTag(position);
				imgPresenter.displayImageWithCacheable(images.get(position),holder.iv_user_photo);
			}else{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(dm.widthPixels * 0.95/3),(int)(dm.widthPixels * 0.95/3));
				holder.iv_user_photo.setLayoutParams(params);
				holder.iv_user_photo.setImageResource(R.drawable.avatar_default);
				holder.iv_user_photo.setTag(position);
				imgPresenter.displayImageWithCacheable(images.get(position),holder.iv_user_photo);
			} 
		}
		
		return conVerView;
	}
	public class ViewHolder{
		ImageView iv_user_photo;
	}
}
