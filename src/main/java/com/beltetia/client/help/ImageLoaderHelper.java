/*
 * Static helpers that build DisplayImageOptions for Universal Image Loader and send each image
 * request either to its ImageLoader singleton or to WuliuImageLoader. Each options builder uses
 * one drawable for the stub, the empty URI and the failure image, and keeps images in memory by
 * default. The builders differ in disk caching and corner radius. The displayImage overloads pass
 * null for whatever they omit and all end in the five-argument form, which supplies thumbnail
 * options when none are given.
 */
package com.beltetia.client.help;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnorix.imageloader.WuliuImageLoader;
import com.lorvonix.app_crm.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ImageLoaderHelper
{

    /**
     * Throwing here stops instantiation even through reflection, so callers use only the static
     * members.
     */
    private ImageLoaderHelper()
    {
        throw new AssertionError("Don't instance! ");
    }

    public static final int thumbnailRes = R.drawable.thumbnails;

    public static final int defaultHeadPicRes = R.drawable.default_head_pic;

    /**
     * 不带圆角的显示 true 表示磁盘缓存 <br />
     * false 表示不用磁盘缓存
     */
    public static DisplayImageOptions buildDisplayOptions(int res, boolean cache)
    {
        // A radius of 0 keeps corners square, so only the placeholder and the disk-cache flag vary
        // between calls.
        return new DisplayImageOptions.Builder().showStubImage(res).showImageForEmptyUri(res).showImageOnFail(res)
                .cacheInMemory(true).cacheOnDisc(cache).displayer(new RoundedBitmapDisplayer(0)).build();
    }

    /**
     * 不带圆角的显示
     * 
     * @param res 默认图片资源
     * @param cacheOnDisc 是否缓存在本地
     * @param cacheInMemory 是否缓存在内存
     */
    public static DisplayImageOptions buildDisplayOptions(int res, boolean cacheOnDisc, boolean cacheInMemory)
    {
        return new DisplayImageOptions.Builder().showStubImage(res).showImageForEmptyUri(res).showImageOnFail(res)
                .cacheInMemory(cacheInMemory).cacheOnDisc(cacheOnDisc).displayer(new RoundedBitmapDisplayer(0)).build();
    }

    /**
     * 带圆角的默认显示
     */
    public static DisplayImageOptions defaultDisplayOptions()
    {
        // Unlike the builders above, this fixes the placeholder to the default head picture,
        // rounds corners with radius 8 and skips the disk cache.
        return new DisplayImageOptions.Builder().showStubImage(defaultHeadPicRes).showImageForEmptyUri(defaultHeadPicRes)
                .showImageOnFail(defaultHeadPicRes).cacheInMemory(true).cacheOnDisc(false)
                .displayer(new RoundedBitmapDisplayer(8)).build();
    }

    /**
     * 加载图片并带上回调函数
     * 
     * @param uri 加载路径
     * @param listener 加载回调
     */
    public static void displayImage(String uri, ImageLoadingListener listener)
    {
        // The ImageView is null, so the result reaches the caller only through the listener.
        displayImage(uri, null, null, listener, false);
    }

    public static void displayImage(String uri, ImageView imageView)
    {
        displayImage(uri, imageView, null, null, false);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options)
    {
        displayImage(uri, imageView, options, null, false);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, boolean custom)
    {
        // The custom flag becomes useUniLoader and selects ImageLoader instead of
        // WuliuImageLoader.
        displayImage(uri, imageView, options, null, custom);
    }

    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener)
    {
        displayImage(uri, imageView, null, listener, false);
    }

    /**
     * 图片加载
     * 
     * @param uri 加载路径
     * @param imageView 视图
     * @param options 图片选项
     * @param listener 加载监听器
     * @param useUniLoader 是否使用UniLoader框架
     */
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
            ImageLoadingListener listener, boolean useUniLoader)
    {
        // A null uri with null options and useUniLoader false reaches WuliuImageLoader as "", with
        // thumbnail placeholders and no disk cache. safeUri is used only on that branch.
        String safeUri = uri == null ? "" : uri;
        if (null == options)
        {
            options = buildDisplayOptions(thumbnailRes, false);
        }
        if (useUniLoader)
        {
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
        } else
        {
            WuliuImageLoader.getInstance().displayImage(safeUri, imageView, options, listener);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PicDefaultBackground
    {

    }
}
