/*
 * Creates the default ImageSetting with a 100 MB disk cache, bound to the application context.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.image;

import android.content.Context;

import com.lorvonix.lib.loader.ImageSetting;

/** The app's default image settings: a 100 MB disk cache. */
public final class ImageSettingCompat {
    public static final long DEFAULT_DISK_CACHE = 100L * 1024 * 1024;

    private ImageSettingCompat() {
    }

    public static ImageSetting createDefault(Context context) {
        // Falls back to the given context when it has no application context, so some context is
        // always passed on.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return new ImageSetting(app, DEFAULT_DISK_CACHE);
    }
}
