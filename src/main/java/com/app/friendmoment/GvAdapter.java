/*
 * Supplies image cells for a grid of photo URLs, choosing the cell layout and a square cell size
 * from how many URLs the list holds: one, two or four, or any other count above two. Every cell
 * first shows the default drawable and then passes its URL to an ImagePresenter. The context must
 * be an Activity, because the cell size comes from the width of its window's display.
 */
package com.app.friendmoment;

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

public class GvAdapter extends BaseAdapter {

	Context context;
	/**
	 * The URL list is used as given. Its size decides both the row count and the layout of every
	 * cell, and the position is not used for that choice.
	 */
	List<String> images;
	private LayoutInflater inflater;
	private ImagePresenter imgPresenter;
	FriendMomentAdapter friendMomentAdapter;
	private FriendMomentPresenter presenter;
	public GvAdapter(Context c, List<String> list) {
		this.context = c;
		this.images = list;
		inflater = LayoutInflater.from(context);
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
	}

	@Override
	public int getCount() {
		// Returns the list size, so an empty list gives 0 and no cell is built.
		return images.size() > 0 ? images.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getViewTypeCount() {
		return 3;
	}

	public int getItemViewType(int position) {
		return super.getItemViewType(position); 
	}

	@Override
	public View getView(final int position, View conVerView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is picked only when a view is inflated, and a recycled view is reused as it
		// is. This works because the choice depends on the list size alone, so all cells of one
		// list share a layout.
		if (conVerView == null) {
			holder = new ViewHolder();
			if (images.size() == 1) {
				conVerView = inflater.inflate(R.layout.gridview_item1, parent, false);
			} else if (images.size() == 2 || images.size() == 4) {
				conVerView = inflater.inflate(R.layout.gridview_item2, parent, false);
			} else if (images.size() > 2 && images.size() != 4) {
				conVerView = inflater.inflate(R.layout.gridview_item3, parent, false);
			}

			holder.iv_photo = (ImageView) conVerView.findViewById(R.id.iv_fm_photo);
			conVerView.setTag(holder);
		} else {
			holder = (ViewHolder) conVerView.getTag();
		}

		// Each cell is 95% of the screen width, split into 1, 2 or 3 columns. On a 1080-pixel
		// screen a cell is 1026, 513 or 342 pixels square, and the int casts drop any fraction.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		if (images.size() == 1) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(dm.widthPixels * 0.95), (int)(dm.widthPixels * 0.95));
			holder.iv_photo.setLayoutParams(params);
			// Setting the default drawable first replaces any image left over from a recycled cell
			// before the URL is handed to the presenter. The view's tag records the position.
			holder.iv_photo.setImageResource(R.drawable.avatar_default);
			holder.iv_photo.setTag(position);
			imgPresenter.displayImageWithCacheable(images.get(position), holder.iv_photo);

		} else if (images.size() == 2 || images.size() == 4) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(dm.widthPixels * 0.95/2), (int)(dm.widthPixels * 0.95/2));
			holder.iv_photo.setLayoutParams(params);
			holder.iv_photo.setImageResource(R.drawable.avatar_default);
			holder.iv_photo.setTag(position);
			imgPresenter.displayImageWithCacheable(images.get(position), holder.iv_photo);
		} else if (images.size() > 2 && images.size() != 4) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(dm.widthPixels * 0.95/3), (int)(dm.widthPixels * 0.95/3));
			holder.iv_photo.setLayoutParams(params);
			holder.iv_photo.setImageResource(R.drawable.avatar_default);
			holder.iv_photo.setTag(position);
			imgPresenter.displayImageWithCacheable(images.get(position), holder.iv_photo);
		}
		return conVerView;
	}

	public class ViewHolder {
		ImageView	iv_photo;
	}
	
}
