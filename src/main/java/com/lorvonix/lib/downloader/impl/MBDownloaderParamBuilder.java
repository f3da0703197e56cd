/*
 * Holds the parameters for one download; MBDownloader reads its public fields directly, either in
 * startDownload or for each entry of a batch. Every setter returns the same object, so calls can
 * be chained.
 */
package com.lorvonix.lib.downloader.impl;

import com.lorvonix.lib.downloader.MBDownloaderListener;

/**
 * desc   : 建造者模式，用来传参
 */

public class MBDownloaderParamBuilder {
    /**
     * Carried only for callers; MBDownloader never passes it to the download.
     */
    public Object tag;
    public String url;
    public String parentPath;
    public String targetName;
    /**
     * Defaults to true, so an existing complete file is fetched again unless this is turned off.
     */
    public boolean forceReDownload = true;
    /**
     * Defaults to false; in a batch, only the flag given to startDownloadBatch is used.
     */
    public boolean isSync;
    public int priority = MBDownloader.PRIORITY_DEFAULT;
    public boolean isCallbackToUIThread = true;
    /**
     * Zero by default, which leaves the connection count to OkDownload.
     */
    public int connectionCount;
    /**
     * In a batch, this listener only hears about an invalid url; progress goes to the batch
     * listener.
     */
    public MBDownloaderListener listener;

    public String getParentPath() {
        return parentPath;
    }

    public Object getTag() {
        return tag;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getUrl() {
        return url;
    }

    public MBDownloaderParamBuilder setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
        return this;
    }

    public MBDownloaderParamBuilder setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public MBDownloaderParamBuilder setIsCallbackToUIThread(boolean callbackToUIThread) {
        isCallbackToUIThread = callbackToUIThread;
        return this;
    }

    public MBDownloaderParamBuilder setIsSync(boolean sync) {
        isSync = sync;
        return this;
    }

    public MBDownloaderParamBuilder setListener(MBDownloaderListener listener) {
        this.listener = listener;
        return this;
    }

    public MBDownloaderParamBuilder setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }

    public MBDownloaderParamBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public MBDownloaderParamBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public MBDownloaderParamBuilder setTargetName(String targetName) {
        this.targetName = targetName;
        return this;
    }

    public MBDownloaderParamBuilder setUrl(String url) {
        this.url = url;
        return this;
    }
}
