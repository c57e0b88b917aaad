/*
 * Binds album rows for a list view from the list it was given, reusing rows and their cached child
 * views through ViewHolder.
 */
package com.app.imgbuker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.ViewHolder;
import com.app.multiselectphotowidget.R;
import com.app.photo.ImageBucket;

import java.util.List;

/** The album rows: the newest image, the name and the image count; the chosen album is shaded. */
public class ImageBucketAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageBucket> buckets;
    private final ImagePresenter imgPresenter = new ImagePresenter(R.drawable.avatar_default);

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        // Holds the caller's list itself, so changes to it, such as a selected flag, appear once
        // the list view redraws.
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = convertView == null ? View.inflate(context, R.layout.item_image_bucket, null) : convertView;
        ImageBucket bucket = buckets.get(position);
        // The album's first image stands for the whole album, so every album must hold at least
        // one image or get(0) throws.
        imgPresenter.displayImageWithCacheable(bucket.imageList.get(0).sourcePath, ViewHolder.<ImageView>get(convertView, R.id.iv_image));
        // An album named Camera with twelve images reads "Camera (12)".
        ViewHolder.<TextView>get(convertView, R.id.tv_bucket_name).setText(bucket.bucketName + " (" + bucket.imageList.size() + ")");
        // Set on every bind, both for selected and for unselected, so a reused row never keeps the
        // shade of the album it showed before.
        convertView.setBackgroundColor(bucket.selected ? 0x22000000 : Color.TRANSPARENT);
        return convertView;
    }
}
