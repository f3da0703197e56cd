package com.solnorix.downloader1;

import android.content.Context;

import com.solnorix.downloader.utils.NetworkUtil;

import java.io.File;

import app.download3.DownloadHelper;

/**
 * Starts a file download through this package's DownloadService: the request becomes a row of the
 * download table, and the service sends ACTION_DOWNLOAD_COMPLETE when the file is saved.
 */
public final class Downloader {

    private Downloader() {
    }

    /**
     * Adds the download and starts it at once on any network, since the user asked for it.
     * Returns the download id, or -1 when no row could be added.
     */
    public static long start(Context context, Builder builder) {
        DownloadHelper.RequestBuilder request = new DownloadHelper.RequestBuilder()
                .url(builder.url)
                .name(builder.title)
                .showProgress(builder.notify)
                .forceStart(true)
                .wantedCondition(NetworkUtil.NetType.NETWORK_ALL);
        if (builder.savePath != null) {
            request.filePath(builder.savePath).dir(new File(builder.savePath).getParent());
        }
        return DownloadHelper.addDownload(context, request);
    }

    /**
     * What to download and where. The download table has no priority, and every download resumes
     * from the bytes already saved, so those two settings are kept here only.
     */
    public static class Builder {
        String url;
        String savePath;
        String title;
        boolean notify;
        boolean resumable;
        int priority;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNotify(boolean notify) {
            this.notify = notify;
            return this;
        }

        public Builder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
    }
}
