package com.app.momentwritewidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.ViewHolder;
import com.app.photo.ImageItem;

import java.util.List;

/** The images chosen for the moment, then, while fewer than MAX, a "+" cell that adds more. */
public class ImagePublishAdapter extends BaseAdapter {
    private static final int MAX = 9;
    private final Context context;
    private final List<ImageItem> items;
    private final ImagePresenter images = new ImagePresenter(R.drawable.avatar_default);

    public ImagePublishAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size() < MAX ? items.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = convertView == null ? View.inflate(context, R.layout.item_image_grid, null) : convertView;
        ImageView image = ViewHolder.get(convertView, R.id.iv_image);
        if (position < items.size()) {
            images.displayImageWithCacheable(items.get(position).sourcePath, image);
        } else {
            images.displayImageWithCacheable(null, image);
            image.setImageResource(R.drawable.icon_addpic);
        }
        return convertView;
    }
}
