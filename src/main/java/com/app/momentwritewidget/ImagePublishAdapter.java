/*
 * Shows the chosen images in ImageGridAdapter's cells with their check marks hidden, plus one cell
 * for adding more; the grid stops at 9 cells.
 */
package com.app.momentwritewidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.imgchoose.ImageGridAdapter;
import com.app.model.ViewHolder;
import com.app.photo.ImageItem;

import java.util.List;

/** The chosen images, unmarked, then, while fewer than 9, a "+" cell that adds more. */
public class ImagePublishAdapter extends ImageGridAdapter {

    public ImagePublishAdapter(Context context, List<ImageItem> items) {
        super(context, items);
    }

    @Override
    public int getCount() {
        // With 3 items the grid has 4 cells, and the fourth is the add cell; 9 items give 9 cells
        // and no add cell.
        return Math.min(items.size() + 1, 9);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ViewHolder.get(view, R.id.iv_check).setVisibility(View.GONE);
        // The position equal to items.size() is the add cell, which exists only while there are
        // fewer than 9 images.
        if (position == items.size()) ViewHolder.<ImageView>get(view, R.id.iv_image).setImageResource(R.drawable.icon_addpic);
        return view;
    }
}
