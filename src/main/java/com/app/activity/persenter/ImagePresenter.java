/*
 * Every instance shares a static LruCache, a three-thread pool and a main-thread Handler, and adds
 * only its own default image. displayImageWithCacheable records the address the view should show
 * and serves a cached bitmap at once. Otherwise it shows the default and loads in the pool, then
 * posts back to the main thread to cache the result. The result is set only if the view still
 * wants that address.
 */
package com.app.activity.persenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image, a web address or a file path, in an ImageView: the default image meanwhile, the
 * picture once loaded off the main thread (at most MAX_SIDE pixels a side). Pictures stay in memory.
 */
public class ImagePresenter {
    private static final int MAX_SIDE = 1024;
    /**
     * The limit is 16 MB (16 << 20 bytes), counted in bitmap bytes through sizeOf; the least
     * recently used pictures are evicted past it.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The image each view is to show last; an older load arriving later is dropped. */
    private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();
    private final int defaultImg;

    public ImagePresenter(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void displayImageWithCacheable(final String url, final ImageView view) {
        // Recorded before any early return, so a cached or empty request also overrides a load
        // still running for this view.
        WANTED.put(view, url);
        // LruCache rejects null keys, hence the check.
        Bitmap cached = url == null ? null : CACHE.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(defaultImg);
        // Null or empty addresses keep the default image.
        if (TextUtils.isEmpty(url)) return;
        POOL.execute(() -> {
            final Bitmap bitmap = load(url);
            MAIN.post(() -> {
                // A failed load leaves the default image and caches nothing, so the next display
                // tries again.
                if (bitmap == null) return;
                CACHE.put(url, bitmap);
                // Example: a reused view asked for A and then B; if A finishes last, it is cached
                // but not shown.
                if (url.equals(WANTED.get(view))) view.setImageBitmap(bitmap);
            });
        });
    }

    private static Bitmap load(String url) {
        // Addresses starting with "http", https included, are fetched; anything else is opened as
        // a local file.
        try (InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url)) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            byte[] data = buf.toByteArray();
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // The first pass decodes only the size into outWidth and outHeight.
            BitmapFactory.decodeByteArray(data, 0, data.length, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) o.inSampleSize *= 2;
            return BitmapFactory.decodeByteArray(data, 0, data.length, o);
        } catch (Exception e) {
            // Network, file and read errors all yield null, which keeps the default image.
            return null;
        }
    }
}
