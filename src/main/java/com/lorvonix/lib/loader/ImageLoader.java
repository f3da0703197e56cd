/*
 * Holds one process-wide ImageSetting and, when that setting carries a context, sets up Glide with
 * a disk cache sized by it. Requests are started through the static with(), which builds an
 * ImageRequest.Builder without touching the instance or its setting.
 */
package com.lorvonix.lib.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

/** The app's image loader (over Glide): with(context).load(x)...into(view). */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private volatile ImageSetting setting;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Sets the disk cache; call once at start, before the first image. */
    @SuppressWarnings("deprecation")
    public synchronized void init(ImageSetting setting) {
        // Stored even when null or without a context; in that case Glide is left as it is. The
        // field is volatile so getSetting on another thread sees the latest value.
        this.setting = setting;
        if (setting != null && setting.getContext() != null) {
            // The cache lives in a folder named "image_cache" in the app's internal cache
            // directory, capped at getDiskCacheSize bytes.
            Glide.init(setting.getContext(), new GlideBuilder()
                    .setDiskCache(new InternalCacheDiskCacheFactory(setting.getContext(), "image_cache", setting.getDiskCacheSize())));
        }
    }

    public ImageSetting getSetting() {
        return setting;
    }

    public static ImageRequest.Builder with(Context context) {
        return new ImageRequest.Builder(context);
    }
}
