/*
 * Binds image grid cells from the caller's list, reusing cells and their child views through
 * ViewHolder; items is open to subclasses.
 */
package com.app.imgchoose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.ViewHolder;
import com.app.multiselectphotowidget.R;
import com.app.photo.ImageItem;

import java.util.List;

/** Images in a grid, each chosen one with a check mark. */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    protected final List<ImageItem> items;
    private final ImagePresenter imgPresenter = new ImagePresenter(R.drawable.avatar_default);

    public ImageGridAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = convertView == null ? View.inflate(context, R.layout.item_image_grid, null) : convertView;
        // A position past the end yields no item rather than an exception, so the cell is bound
        // with a null path and no check mark.
        ImageItem item = position < items.size() ? items.get(position) : null;
        imgPresenter.displayImageWithCacheable(item == null ? null : item.sourcePath, ViewHolder.<ImageView>get(convertView, R.id.iv_image));
        // Set to GONE rather than left as it was, so a reused cell doesn't keep the mark of the
        // image it showed before.
        ViewHolder.get(convertView, R.id.iv_check).setVisibility(item != null && item.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
