/*
 * Pages through the images a presenter hands over and lets the user delete the one on screen.
 * getPresenter must run before onAfterCreate, because onAfterCreate asks the presenter field for
 * data. The presenter answers through dataSuccess. Deletes go through removeImage, which rebuilds
 * the pager each time.
 */
package com.app.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.PhotoActivity;
import com.app.activity.persenter.Presenter;
import com.app.momentwritewidget.R;
import com.app.photo.ImageItem;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * The images chosen for the moment, one a page from the tapped one. Delete takes the shown image out
 * of them (the last one out closes the screen).
 */
public class ZoomImageWidget extends BaseWidget implements IZoomView {
    private IZoomWidgetView iview;
    private ZoomImagePresenter presenter;
    private List<ImageItem> images;
    private ViewPager pager;

    public ZoomImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IZoomWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) presenter = new ZoomImagePresenter(this);
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_zoom_image);
        pager = findViewById(R.id.vp_zoom);
        findViewById(R.id.btn_zoom_back).setOnClickListener(v -> finish());
        // Deletes whichever page is on screen at the moment of the tap, not the page first opened.
        findViewById(R.id.btn_zoom_del).setOnClickListener(v -> removeImage(pager.getCurrentItem()));
    }

    @Override
    protected void onAfterCreate() {
        presenter.getData();
    }

    @Override
    public void dataSuccess(List<ImageItem> mDataList, int position) {
        // Keeps the given list itself, not a copy, so removeImage also changes the caller's list.
        images = mDataList;
        List<String> paths = new ArrayList<String>();
        for (ImageItem item : images) paths.add(item.sourcePath);
        // A new adapter is set on every call, so the pager redraws after a removal.
        pager.setAdapter(new PhotoActivity.Pages(paths));
        pager.setCurrentItem(position);
    }

    @Override
    public void removeImage(int position) {
        images.remove(position);
        if (images.isEmpty()) {
            finish();
        } else {
            // Stays on the same index, or moves to the new last one when the end was removed. With
            // three images, deleting index 2 shows index 1, and deleting index 0 shows the former
            // index 1, now at index 0.
            dataSuccess(images, Math.min(position, images.size() - 1));
        }
    }

    @Override
    public void finish() {
        iview.finish();
    }
}
