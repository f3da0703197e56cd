package com.lorvonix.lib.loader;

import android.content.Context;

/** How the image loader caches: its context and the disk cache size in bytes. */
public class ImageSetting {
    private final Context context;
    private final long diskCacheSize;

    public ImageSetting(Context context, long diskCacheSize) {
        this.context = context;
        this.diskCacheSize = diskCacheSize;
    }

    public Context getContext() {
        return context;
    }

    public long getDiskCacheSize() {
        return diskCacheSize;
    }
}
