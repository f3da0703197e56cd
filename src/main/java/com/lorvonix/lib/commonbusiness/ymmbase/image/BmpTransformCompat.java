/*
 * Builds Glide bitmap transformations for image requests: rounded corners sized in dp and
 * converted to pixels, or a circular crop.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Bitmap transforms for ImageRequest.Builder.transform. */
public final class BmpTransformCompat {
    private BmpTransformCompat() {
    }

    /** Round corners of radius dp. */
    @SuppressWarnings("checkstyle:MethodName")
    public static Transformation<Bitmap> RoundCorner(Context context, int dp) {
        // Rounds to the nearest pixel and keeps at least 1 px: 8 dp at density 2.75 gives 22.5,
        // cut to 22, while 0 or negative dp gives 1.
        return new RoundedCorners(Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f)));
    }

    @SuppressWarnings("checkstyle:MethodName")
    public static Transformation<Bitmap> Circle() {
        return new CircleCrop();
    }
}
