/*
 * Runs a picture flow of up to three steps through startActivityForResult. The camera writes into
 * a cache file handed to it through a FileProvider URI, or the album returns a content URI whose
 * picture is copied into the cache. The file's path then goes to cropActivity if one was given.
 * The crop screen's returned path, or the uncropped one, goes to pictureCallback. prepare stores
 * the callback, crop class and aspect in fields that the later onActivityResult reads, so only one
 * flow can be pending at a time; starting another overwrites them.
 */
package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.app.controller.RequestDataCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen that takes pictures from the camera or the album, passes them through a crop screen
 * and hands the resulting file's path to the callback.
 */
public class CameraActivity extends YFBaseActivity {
    /**
     * Request codes tell onActivityResult which step has just finished.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_ALBUM = 102;
    private static final int REQUEST_CROP = 103;

    private RequestDataCallback<String> pictureCallback;
    private Class<?> cropActivity;
    /**
     * Passed to the crop screen as the "aspect" extra; CropActivity squares the picture only when
     * it is 1.
     */
    private int aspect;
    /**
     * The camera's target file, kept until its result arrives; exists() is checked because the
     * camera may not have written it.
     */
    private File photo;

    /** A camera picture, cropped keeping its shape. */
    public void camera(RequestDataCallback<String> callback, Class<?> crop) {
        takePicture(callback, crop, 0);
    }

    /** A camera picture; aspect 1 crops it to a square. */
    public void takePicture(RequestDataCallback<String> callback, Class<?> crop, int aspect) {
        prepare(callback, crop, aspect);
        // The time in milliseconds keeps file names apart between takes.
        photo = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a content URI from this app's FileProvider, whose
        // authority is the package name plus ".fileprovider"; the flag grants it write access to
        // that URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** A picture from the album. */
    public void selectAlbum(RequestDataCallback<String> callback, Class<?> crop) {
        prepare(callback, crop, 0);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void prepare(RequestDataCallback<String> callback, Class<?> crop, int aspect) {
        this.pictureCallback = callback;
        this.cropActivity = crop;
        this.aspect = aspect;
    }

    private void crop(String path) {
        // With no crop class, the picture goes straight to the callback.
        if (cropActivity == null) {
            deliver(path);
            return;
        }
        Intent intent = new Intent(this, cropActivity);
        intent.putExtra("path", path);
        intent.putExtra("aspect", aspect);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void deliver(String path) {
        // A null callback drops the result without notice.
        if (pictureCallback != null) {
            pictureCallback.dataCallback(path);
        }
    }

    /** Copies the picked picture into this app's cache; null when it cannot be read. */
    private String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        // Both streams are closed by try-with-resources; any failure while opening, reading or
        // writing is caught and yields null.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step ends the flow without calling the callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && photo != null && photo.exists()) {
            crop(photo.getAbsolutePath());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            // An unreadable album picture ends the flow without reaching the callback.
            if (path != null) crop(path);
        } else if (requestCode == REQUEST_CROP && data != null) {
            // The crop screen sets "path" on success; a missing extra passes null to the callback.
            deliver(data.getStringExtra("path"));
        }
    }
}
