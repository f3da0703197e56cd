/*
 * A lazily created singleton that forwards image display, loading and cancel calls to the
 * Universal Image Loader's own ImageLoader singleton. The three short displayImage overloads pass
 * null for the missing options or listener and all funnel into the four-argument version. The
 * deprecated init and clearCache take no action, so this wrapper does not configure the underlying
 * ImageLoader.
 */
package com.solnorix.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 图片加载类
 */
public class WuliuImageLoader {
	
	public static final long CHECK_MODIFIED_DELAY = 10000;
	/**
	 * volatile is needed for the double-checked locking below, so other threads see the instance
	 * only once it is fully constructed.
	 */
	public static volatile WuliuImageLoader sInstance = null;

	/**
	 * The unlocked first check skips locking once the instance exists. The second check inside the
	 * lock stops two threads that both saw null from creating two instances.
	 */
	public static WuliuImageLoader getInstance() {
		if (sInstance == null) {
			synchronized (WuliuImageLoader.class) {
				if (sInstance == null) {
					sInstance = new WuliuImageLoader();
				}
			}
		}
		return sInstance;
	}



	@Deprecated
	public synchronized void init(ImageLoaderConfiguration configuration,
                                  FileNameGenerator fileNameGenerator) {
	}

	public void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, null, null);
	}

	public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		displayImage(url, imageView, options, null);
	}

	public void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
		displayImage(url, imageView, null, listener);
	}

	/**
	 * Null options and listener are passed through unchanged to ImageLoader.
	 */
	public void displayImage(String url, ImageView imageView, DisplayImageOptions options,
                             ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, options, listener);
	}

	public void loadImage(String uri, DisplayImageOptions options,
                          ImageLoadingListener imageLoadingListener) {
		ImageLoader.getInstance().loadImage(uri, options, imageLoadingListener);
	}

	@Deprecated
	public void clearCache(String resourceUrl) {
	}

	/**
	 * Stops any pending display into this view, for example before the view is reused for another
	 * image.
	 */
	public void cancelLoadImage(ImageView imageView) {

		ImageLoader.getInstance().cancelDisplayTask(imageView);
	}

}
