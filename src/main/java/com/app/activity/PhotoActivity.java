/*
 * Reads a PhotoForm from the opening parameter and looks up the list its uid names in
 * AppController's temp data. It takes each photo's big image and shows them in a ViewPager through
 * the nested Pages adapter, keeping the title at "position/total". Pages makes a fresh ImageView
 * for each page and loads it through ImagePresenter, whose cache is shared by every instance.
 */
package com.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.persenter.ImagePresenter;
import com.app.controller.AppController;
import com.app.core.R;
import com.app.model.form.PhotoForm;
import com.app.model.protocol.bean.AlbumPhotoB;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's photos, one a page from the form's currIndex; the callers keep them (AlbumPhotoB) as temp
 * data under the form's uid. The title counts them.
 */
public class PhotoActivity extends YFBaseActivity {

    /** One image (an address or a file path) a page. */
    public static class Pages extends PagerAdapter {
        private final List<String> images;
        /**
         * One presenter serves all pages; the picture cache behind it is static.
         */
        private final ImagePresenter presenter = new ImagePresenter(R.drawable.avatar_default);

        public Pages(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            presenter.displayImageWithCacheable(images.get(position), view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager drops are removed; their pictures stay in ImagePresenter's cache.
            container.removeView((View) object);
        }
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        showLeftBack(v -> finish());
        PhotoForm form = (PhotoForm) getParam();
        Object photos = form == null ? null : AppController.getInstance().getTempData(form.getUid(), false);
        // No form, or no list under its uid, closes the screen at once.
        if (!(photos instanceof List)) {
            finish();
            return;
        }
        final List<String> urls = new ArrayList<String>();
        // Each element is cast to AlbumPhotoB, so the list must hold only those.
        for (Object photo : (List<?>) photos) urls.add(((AlbumPhotoB) photo).getBig());
        ViewPager pager = findViewById(R.id.vp_photo);
        pager.setAdapter(new Pages(urls));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title counts from 1: position 0 of 5 shows "1/5".
                setTitle((position + 1) + "/" + urls.size());
            }
        });
        // ViewPager clamps an out-of-range index, so the title reads the page actually selected,
        // not currIndex.
        pager.setCurrentItem(form.getCurrIndex());
        setTitle((pager.getCurrentItem() + 1) + "/" + urls.size());
    }
}
