/*
 * Lists the device's images by reading MediaStore's external image table. It sorts by date added,
 * newest first, and groups the rows into albums in a single pass.
 */
package com.app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.app.photo.ImageBucket;
import com.app.photo.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the device's images from MediaStore, grouped by album, newest first. */
public class ImageFetcher {
    private final Context context;

    private ImageFetcher(Context context) {
        // Keeps the application context, so a fetcher does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static ImageFetcher getInstance(Context context) {
        // Each call returns a new fetcher; nothing is cached between calls.
        return new ImageFetcher(context);
    }

    /** The albums as MediaStore has them now; each call reads them anew, so refresh changes nothing. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // Insertion order is kept, and rows arrive newest first, so the album holding the newest
        // image comes first.
        Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor from the resolver gives an empty list instead of an error.
        if (c == null) return new ArrayList<ImageBucket>();
        while (c.moveToNext()) {
            // Column indexes follow the projection: 0 is the id, 1 the file path, 2 the album
            // name; a null album name groups those images under one null key.
            ImageBucket bucket = buckets.get(c.getString(2));
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = c.getString(2);
                buckets.put(bucket.bucketName, bucket);
            }
            ImageItem item = new ImageItem();
            item.imageId = c.getString(0);
            item.sourcePath = c.getString(1);
            bucket.imageList.add(item);
        }
        // Closed after the last row, before the albums are returned.
        c.close();
        return new ArrayList<ImageBucket>(buckets.values());
    }
}
