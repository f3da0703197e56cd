/*
 * Process-wide entry point for downloads: it sets up the DBFlow database, answers queries on
 * stored DownloadInfo rows, and passes start, pause, delete and listener calls to one
 * DownloadPool. The single instance is built lazily from the application context in
 * DownloadConfig, so config values such as the retry handler must be set before the first
 * getInstance call to reach the pool. When it is built, it resets rows that were mid-download when
 * the process last ended.
 */
package com.solnorix.downloader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.downloader.provider.DownloadInfo_Table;
import com.solnorix.downloader.task.DownloadListener;

import java.util.List;

public class DownloadManager {
    public volatile static DownloadManager sInstance;
    public DownloadPool mDownloadPool;

    public static DownloadManager getInstance() {
        // Double-checked locking; sInstance is volatile, so another thread does not see a
        // half-built instance.
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager(DownloadConfig.getInstance().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public DownloadManager(Context context) {
        // The database must be set up before the pool is created and before the query below runs.
        FlowManager.init(new FlowConfig.Builder(context).build());
        mDownloadPool = new DownloadPool(context, DownloadConfig.getInstance().getRetryHandler());
        //应用程序重启后需要置数据库的状态
        List<DownloadInfo> downloadInfos = new Select().from(DownloadInfo.class).queryList();
        for (DownloadInfo downloadInfo : downloadInfos) {
            // A new process starts with no in-memory tasks, so rows left in CREATE, PENDING,
            // RUNNING or WAIT_FOR_RETRY are flagged for record and set to NO. Rows in any other
            // state, such as PAUSE or SUCCESS, keep their state.
            switch (downloadInfo.getState()) {
                case CREATE:
                case PENDING:
                case RUNNING:
                case WAIT_FOR_RETRY:
                    downloadInfo.setRecord(true);
                    downloadInfo.setState(Downloads.State.NO);
                    break;
            }
        }

    }

    /**
     * 查询下载任务, 仅数据库有记录的任务
     */
    public @NonNull
    List<DownloadInfo> query() {
        return new Select().from(DownloadInfo.class).queryList();
    }

    /**
     * 通过tag查询任务, 仅数据库有记录的任务
     */
    public @NonNull
    List<DownloadInfo> queryByTag(String tag) {
        return new Select().from(DownloadInfo.class)
                .where(DownloadInfo_Table.tag.eq(tag))
                .queryList();
    }

    /**
     * 通过uri查询任务, 仅数据库有记录的任务
     */
    public @Nullable
    DownloadInfo queryByUri(String uri) {
        // querySingle gives one matching row or null; DownloadPool's createDownloadInfo and delete
        // use this to reuse or remove an existing row.
        return new Select().from(DownloadInfo.class)
                .where(DownloadInfo_Table.uri.eq(uri))
                .querySingle();
    }

    /**
     * 判断任务是否在下载中
     */
    public boolean isDownloading(String uri) {
        // True only while the pool holds an in-memory task for the uri; a stored row alone does
        // not count.
        return mDownloadPool.isDownloading(uri);
    }

    /**
     * 开始下载
     */
    public void start(Request request, DownloadListener listener) {
        mDownloadPool.start(request, listener);
    }

    /**
     * 注册监听器
     */
    public void registerListener(String uri, DownloadListener listener) {
        // This listener only gets events for this uri; adding the same listener twice has no extra
        // effect because listeners are kept in sets.
        mDownloadPool.registerListener(uri, listener);
    }

    /**
     * 注册监听器
     */
    public void registerListener(DownloadListener listener) {
        // This listener gets events for every uri.
        mDownloadPool.registerListener(listener);
    }

    /**
     * 注销监听器
     */
    public void unregisterListener(DownloadListener listener) {
        mDownloadPool.unregisterListener(listener);
    }


    /**
     * 删除下载任务, 取消下载, 删除数据库和下载的文件
     *
     * @param keepFile 是否保留文件
     */
    public void delete(String uri, boolean keepFile) {
        mDownloadPool.delete(uri, keepFile);
    }

    /**
     * 暂停
     */
    public void pause(String uri) {
        mDownloadPool.pause(uri);
    }

    /**
     * 下载请求
     */
    public static class Request {
        /**
         * The uri is the key for tasks, listeners and database rows; a size of zero or less is
         * ignored when the DownloadInfo is built.
         */
        public String mUri;
        public long mSize;
        public String tag;
        public String extra;
        public String mMd5;
        public String mFilePath;

        public Request setUri(String uri) {
            mUri = uri;
            return this;
        }

        public Request setSize(long size) {
            mSize = size;
            return this;
        }

        /**
         * setTag and setExtra return void, so they cannot be chained like the other setters.
         */
        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public Request setMd5(String md5) {
            mMd5 = md5;
            return this;
        }

        public Request setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public String getUri() {
            return mUri;
        }

        public long getSize() {
            return mSize;
        }

        public String getTag() {
            return tag;
        }

        public String getExtra() {
            return extra;
        }

        public String getMd5() {
            return mMd5;
        }

        public String getFilePath() {
            return mFilePath;
        }
    }
}
