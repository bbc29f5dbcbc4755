/*
 * Glide bitmap transformation whose output is Utils.toRoundBitmap applied to the decoded bitmap
 * alone.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorronor.shbstaff.utils.Utils;

/**
 * Glide transformation that crops the picture to a circle (the drawer's avatar).
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return Utils.toRoundBitmap(toTransform);
    }

    @Override
    public String getId() {
        // Glide uses this as the cache key; the output depends only on the source bitmap, so one
        // key per class lets every instance share cached results.
        return getClass().getName();
    }
}
