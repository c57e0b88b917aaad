/*
 * Decodes the picture as the screen is created and lets the title bar's OK button save it. It then
 * finishes with RESULT_OK and the new path, so the caller's onActivityResult receives it; back
 * finishes with no result.
 */
package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.core.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the picture in "path"; OK writes it cropped (to the centred square when "aspect" is 1) and
 * at most 640 pixels wide, and returns the new file's path as "path".
 */
public class CropActivity extends YFBaseActivity {
    private static final int MAX_SIZE = 640;
    private Bitmap bitmap;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.crop_title);
        // decodeFile returns null for a missing or unreadable file; the screen then closes without
        // setting a result.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            showToast(R.string.crop_fail);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(bitmap);
    }

    @Override
    protected void addViewAction() {
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.crop_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Without a square crop or a downscale, the decoded bitmap is saved as it is.
        Bitmap out = bitmap;
        if (getIntent().getIntExtra("aspect", 0) == 1) {
            // Centred square: for 800x600 the side is 600, starting at x 100 and y 0.
            int side = Math.min(out.getWidth(), out.getHeight());
            out = Bitmap.createBitmap(out, (out.getWidth() - side) / 2, (out.getHeight() - side) / 2, side, side);
        }
        if (out.getWidth() > MAX_SIZE) {
            // Keeps the shape: 1280x960 becomes 640x480 (960*640/1280); the integer division
            // rounds down.
            out = Bitmap.createScaledBitmap(out, MAX_SIZE, out.getHeight() * MAX_SIZE / out.getWidth(), true);
        }
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            // On a write failure the screen stays open so the user can try again.
            showToast(R.string.crop_fail);
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
