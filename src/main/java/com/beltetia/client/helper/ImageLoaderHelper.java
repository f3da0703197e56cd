/*
 * Builds Universal Image Loader DisplayImageOptions and routes every display overload into
 * displayImageFull, which picks either the WuliuImageLoader or the library's singleton
 * ImageLoader. The option builders use one placeholder resource for the loading, empty-URI and
 * failure states, and differ only in cache settings and corner radius. The overloads only fill in
 * null options, a null listener or the Wuliu loader before delegating, so a change to the fallback
 * in displayImageFull affects all of them. The class holds no state.
 */
package com.beltetia.client.helper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnorix.imageloader.WuliuImageLoader;
import com.lorvonix.app_crm.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载图片辅助类
 */
public final class ImageLoaderHelper {

    /**
     * The constructor is public, but any call throws, so only the static members can be used.
     */
    public ImageLoaderHelper() {
        throw new AssertionError("Don't instance! ");
    }

    public static final int THUMBNAIL_RES_ID = R.drawable.thumbnails;
    public static final int DEFAULT_HEAD_PIC_RES_ID = R.drawable.default_head_pic;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PicDefaultBackground {
    }

    /**
     * isCache only toggles the disk cache, and memory caching is always on; e.g. displayImageFull
     * calls buildDisplayOptions(THUMBNAIL_RES_ID, false) when no options are given.
     */
    public static DisplayImageOptions buildDisplayOptions(final int picDefaultBackgroundResId, final boolean isCache) {
        return buildDisplayOptionsWithMemory(picDefaultBackgroundResId, isCache, true);
    }

    /**
     * 图片设置参数（缓存Memory、缓存SD卡）
     *
     * @param picDefaultBackgroundResId 默认图id
     * @param cacheDisk                 是否缓存SD卡
     * @param cacheMemory               是否缓存Memory
     */
    public static DisplayImageOptions buildDisplayOptionsWithMemory(final int picDefaultBackgroundResId,
                                                                    final boolean cacheDisk, final boolean cacheMemory) {
        // A RoundedBitmapDisplayer with radius 0 draws square corners; one resource id covers the
        // stub, empty-URI and failure images.
        return new DisplayImageOptions.Builder().showStubImage(picDefaultBackgroundResId)
                .showImageForEmptyUri(picDefaultBackgroundResId).showImageOnFail(picDefaultBackgroundResId)
                .cacheInMemory(cacheMemory).cacheOnDisc(cacheDisk)
                .displayer(new RoundedBitmapDisplayer(0)).build();
    }

    /**
     * Head pictures use the default head image, an 8-pixel corner radius and memory caching only.
     */
    public static DisplayImageOptions buildHeadPicOptions() {
        return new DisplayImageOptions.Builder().showStubImage(DEFAULT_HEAD_PIC_RES_ID)
                .showImageForEmptyUri(DEFAULT_HEAD_PIC_RES_ID)
                .showImageOnFail(DEFAULT_HEAD_PIC_RES_ID).cacheInMemory(true)
                .cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(8))
                .build();
    }

    // The screens call these under the names of the other helper version (client.help).
    public static void displayImage(String uri, ImageView imageView) {
        displayImage2(uri, imageView);
    }

    public static void display(String uri, ImageView imageView) {
        displayImage2(uri, imageView);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImageWithOptions(uri, imageView, options);
    }

    public static DisplayImageOptions createOptions(int picDefaultBackgroundResId, boolean isCache) {
        return buildDisplayOptions(picDefaultBackgroundResId, isCache);
    }

    /**
     * Unlike the fallback in displayImageFull, these defaults also cache on disk.
     */
    public static DisplayImageOptions getDefaultOptions() {
        return buildDisplayOptions(THUMBNAIL_RES_ID, true);
    }

    public static void displayImage2(String uri, ImageView imageView) {
        displayImageFull(uri, imageView, null, null, false);
    }

    /**
     * Loads with no target view and null options, so none of the placeholders built here apply;
     * results come only through listener.
     */
    public static void loadImage(String uri, ImageLoadingListener listener) {
        WuliuImageLoader.getInstance().loadImage(uri, null, listener);
    }

    public static void displayImageWithOptions(String uri, ImageView imageView,
                                               DisplayImageOptions options) {
        displayImageFull(uri, imageView, options, null, false);
    }

    /**
     * Despite the name, the boolean only picks ImageLoader over WuliuImageLoader; caching still
     * comes from options or from the fallback, which does not cache on disk.
     */
    public static void displayImageWithCache(String uri, ImageView imageView,
                                             DisplayImageOptions options, boolean userDefaultLoader) {
        displayImageFull(uri, imageView, options, null, userDefaultLoader);
    }

    public static void displayImageWithListener(String uri, ImageView imageView,
                                                ImageLoadingListener listener) {
        displayImageFull(uri, imageView, null, listener, false);
    }

    public static void displayImageFull(String uri, ImageView imageView,
                                        DisplayImageOptions options, ImageLoadingListener listener, boolean useDefaultLoader) {
        // Null becomes "" only for the WuliuImageLoader call; the ImageLoader branch receives uri
        // as passed, null included.
        String url = uri == null ? "" : uri;
        if (options == null) {
            options = buildDisplayOptions(THUMBNAIL_RES_ID, false);
        }

        if (useDefaultLoader) {
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
        } else {
            WuliuImageLoader.getInstance().displayImage(url, imageView, options, listener);
        }
    }
}
