// Stand-in for the uCrop image-crop library in the app's own package (no served copy): the builder, options and result
// calls that BaseCropActivity makes; the crop itself runs in UCropActivity with android.graphics.Bitmap.
package com.solnorix.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public final class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.solnorix.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.solnorix.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.solnorix.ucrop.Error";
    static final String EXTRA_ASPECT_X = "com.solnorix.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.solnorix.ucrop.AspectRatioY";
    static final String EXTRA_TIPS = "com.solnorix.ucrop.Tips";

    private final Intent cropIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        cropIntent.putExtra(EXTRA_INPUT_URI, source);
        cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        cropIntent.putExtras(options.bundle);
        return this;
    }

    /** Opens the crop screen; its result comes back to the activity under REQUEST_CROP. */
    public void start(Activity activity, String tips) {
        cropIntent.setClass(activity, UCropActivity.class);
        cropIntent.putExtra(EXTRA_TIPS, tips);
        // Unlike uCrop, where the user drags a crop frame before confirming, the UCropActivity
        // started here crops straight away and finishes, so the result under REQUEST_CROP arrives
        // without any user action.
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        static final String ALLOWED_ROTATE = "com.solnorix.ucrop.AllowedRotate";
        static final String AUTO_ROTATE = "com.solnorix.ucrop.CanAutoRotate";
        static final String FORMAT = "com.solnorix.ucrop.CompressionFormatName";
        static final String QUALITY = "com.solnorix.ucrop.CompressionQuality";
        static final String MAX_SIZE = "com.solnorix.ucrop.MaxBitmapSize";
        static final String TITLE = "com.solnorix.ucrop.ToolbarTitle";

        final Bundle bundle = new Bundle();

        public void setAllowedRotate(boolean allowed) {
            bundle.putBoolean(ALLOWED_ROTATE, allowed);
        }

        public void setCanAutoRotate(boolean autoRotate) {
            bundle.putBoolean(AUTO_ROTATE, autoRotate);
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(FORMAT, format.name());
        }

        public void setCompressionQuality(int quality) {
            bundle.putInt(QUALITY, quality);
        }

        public void setMaxBitmapSize(int maxBitmapSize) {
            bundle.putInt(MAX_SIZE, maxBitmapSize);
        }

        public void setToolbarTitle(String title) {
            bundle.putString(TITLE, title);
        }
    }
}
