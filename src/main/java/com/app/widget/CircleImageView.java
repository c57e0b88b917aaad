/*
 * Draws an ImageView clipped to a circle by default. After setRound it is clipped to a rounded
 * rectangle instead; the clip path is rebuilt on every draw from the current size.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image filling a circle, or, after setRound, in a rectangle with rounded corners (dp). */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();
    /**
     * rx below zero means circle mode; setRound leaves it for good, since its dp values are
     * multiplied by a positive density.
     */
    private float rx = -1, ry;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Center crop fills the clip area, so the image has no empty bands.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRound(int rx, int ry) {
        float density = getResources().getDisplayMetrics().density;
        // dp become pixels; for example, 8 dp at density 2 gives a 16 px corner radius.
        this.rx = rx * density;
        this.ry = ry * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Rebuilt each draw, so a change of size or mode takes effect at once.
        clip.reset();
        if (rx < 0) {
            // Radius is half the shorter side, so a 100×60 view gets a circle 60 px across in its
            // center.
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clip.addRoundRect(new RectF(0, 0, w, h), rx, ry, Path.Direction.CW);
        }
        // The clip is set before the image is drawn, so nothing outside the shape is painted.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
