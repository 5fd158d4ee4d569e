/*
 * Rotates each bitmap Glide passes through it by a fixed angle. The same angle feeds the cache
 * key, so each angle is cached separately.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rotates the image by the given degrees.
 */
public class RotateTransformation extends BitmapTransformation {

    private final float grados;

    public RotateTransformation(Context context, float grados) {
        super(context);
        this.grados = grados;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(grados);
        // Draws the whole source through the rotation matrix, with filtering on, into a new bitmap
        // sized to the rotated bounds. At 90 degrees a 200x100 source becomes 100x200.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // The cache key is the fully qualified class name followed by the angle, for example
        // ending in "90.0" for 90f.
        return getClass().getName() + grados;
    }
}
