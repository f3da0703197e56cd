/*
 * Process-wide settings for the downloader, held in the eagerly created INSTANCE and changed
 * through chainable setters. The getters for the retry handler and the tracker fall back to
 * defaults when nothing was set, while the delegate and URL parser are returned as set, possibly
 * null.
 */
package com.solnorix.downloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solnorix.downloader.retry.DefaultRetryHandler;
import com.solnorix.downloader.retry.RetryHandler;
import com.solnorix.downloader.track.Tracker;
import com.solnorix.downloader.urlparser.UrlParser;
import com.solnorix.utils.AppContext;

public class DownloadConfig {
    public final static DownloadConfig INSTANCE = new DownloadConfig();
    public RetryHandler mRetryHandler;
    public RetryHandler mDefaultRetryHandler;
    public DownloadDelegate mDownloadDelegate;
    public UrlParser mUrlParser;
    public Tracker mTracker;

    public static DownloadConfig getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return AppContext.getContext();
    }

    public DownloadDelegate getDownloadDelegate() {
        return mDownloadDelegate;
    }

    @NonNull
    public RetryHandler getRetryHandler() {
        // A handler set by setRetryHandler wins; otherwise a DefaultRetryHandler is created on
        // first use and reused by later calls.
        RetryHandler retryHandler = mRetryHandler;
        if (retryHandler == null) {
            if (mDefaultRetryHandler == null) {
                mDefaultRetryHandler = new DefaultRetryHandler();
            }
            retryHandler = mDefaultRetryHandler;
        }
        return retryHandler;
    }

    @NonNull
    public Tracker getTracker() {
        Tracker tracker = mTracker;
        // Falls back to Tracker.DEFAULT_INSTANCE when no tracker was set, so callers get a
        // non-null value.
        return tracker == null ? Tracker.DEFAULT_INSTANCE : tracker;
    }

    public UrlParser getUrlParser() {
        return mUrlParser;
    }

    public DownloadConfig setDownloadDelegate(DownloadDelegate downloadDelegate) {
        mDownloadDelegate = downloadDelegate;
        return this;
    }

    /**
     * DownloadManager reads the handler once when it builds its pool, so a handler set after that
     * does not reach the pool's tasks, though DownloadPool.onFail asks for the current one.
     */
    public DownloadConfig setRetryHandler(RetryHandler retryHandler) {
        mRetryHandler = retryHandler;
        return this;
    }

    public DownloadConfig setTracker(Tracker tracker) {
        mTracker = tracker;
        return this;
    }

    public DownloadConfig setUrlParser(UrlParser urlParser) {
        mUrlParser = urlParser;
        return this;
    }
}
