/*
 * Builds analytics parameters for download lifecycle events and sends them to the tracker held by
 * DownloadConfig, all under one event id with one label per event. Each public track method fills
 * a fresh map through the append helpers. Every event gets the site. Progress and the size/cost
 * bucket are added only when the size is known, creation adds the new-task flag, success skips
 * progress, and failure adds error details. Every value added here is a string, and the site comes
 * from the delegate, then the URI host, then "N/A".
 */
package com.solnorix.downloader.track;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import com.solnorix.downloader.DownloadConfig;
import com.solnorix.downloader.DownloadDelegate;
import com.solnorix.downloader.Downloads;
import com.solnorix.downloader.provider.DownloadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TrackHelper {

    /**
     * 下载创建
     */
    public static void trackDownloadCreate(DownloadInfo info) {
        Map<String, Object> params = new HashMap<>();
        appendSourceInfo(info, params);
        appendProgress(info, params);
        appendSizeCost(info, params);
        // Only the create event carries the new-task flag, stored as "true" or "false".
        params.put(Key.NEW_TASK, String.valueOf(info.isNewTask()));

        track(EventId.EVENT_ID, Label.CREATE, params);
    }

    /**
     * 启动下载
     */
    public static void trackDownloadStart(DownloadInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        appendSourceInfo(info, params);
        appendProgress(info, params);
        appendSizeCost(info, params);

        track(EventId.EVENT_ID, Label.START, params);
    }

    /**
     * 下载成功
     */
    public static void trackDownloadSuccess(DownloadInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        appendSourceInfo(info, params);
        // Success sends no progress bucket, only the site and size/cost.
        appendSizeCost(info, params);

        track(EventId.EVENT_ID, Label.SUCCESS, params);
    }

    /**
     * 下载暂停
     */
    public static void trackDownloadPause(DownloadInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        appendSourceInfo(info, params);
        appendProgress(info, params);
        appendSizeCost(info, params);

        track(EventId.EVENT_ID, Label.PAUSE, params);
    }

    /**
     * 下载失败
     */
    public static void trackDownloadFail(Context context, DownloadInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        appendSourceInfo(info, params);
        appendProgress(info, params);
        appendSizeCost(info, params);
        // The Context is used only to format byte sizes in the low-storage case.
        appendError(context, info, params);

        track(EventId.EVENT_ID, Label.FAIL, params);
    }

    public static void appendProgress(DownloadInfo info, Map<String, Object> params) {
        // A size of zero or less would make the ratio meaningless, so the progress key is left
        // out.
        if (info.getSize() <= 0) {
            return;
        }
        // Rounds the percentage to the nearest 10: progress 450 of size 1000 gives 45, then 4.5
        // rounds to 5, so the value is "50".
        int progress = Math.round(info.getProgress() * 100f / info.getSize() / 10) * 10;
        params.put(Key.PROGRESS, String.valueOf(progress));
    }

    public static void appendSizeCost(DownloadInfo info, Map<String, Object> params) {
        if (info.getSize() <= 0) {
            return;
        }
        // The size is whole megabytes and the cost is getCostTime()/1000 rounded to a multiple of
        // 15: for 5.5 MB and 37000, 5.5 rounds to 6 and 37/15 = 2.47 rounds to 2, giving "6_30".
        int size = Math.round(info.getSize() * 1f / 1024 / 1024);
        long minuteCost = Math.round((info.getCostTime() / 1000) / 15f) * 15;
        params.put(Key.SIZE_COST, size + "_" + minuteCost);
    }

    /**
     * Every entry added here carries the site: the error id holds it in its value, the other
     * entries in their keys, for example "error_msg_<host>".
     */
    public static void appendError(
            Context context,
            DownloadInfo info,
            Map<String, Object> params) {
        String host = getSite(info);

        Downloads.Error error = info.getError();
        params.put(Key.ERROR_ID, error + "_" + host);

        Throwable throwable = info.getThrowable();
        if (throwable != null) {
            // The key is the throwable's simple class name plus the host, so each exception type
            // gets its own key; an empty message is sent as "N/A".
            params.put(throwable.getClass().getSimpleName() + "_" + host,
                    TextUtils.isEmpty(throwable.getMessage()) ? "N/A" : throwable.getMessage());
        }

        if (!TextUtils.isEmpty(info.getErrorMsg())) {
            params.put(Key.ERROR_MESSAGE + "_" + host, info.getErrorMsg());
        }

        // Only for the storage error, the value pairs the download size with the free external
        // space, both as readable sizes.
        if (info.getError() == Downloads.Error.NO_AVAILABLE_STORAGE) {
            long availableSpaceInByte = getAvailableExternalStorageSpaceInByte();
            params.put(Key.SIZE_AVAILABLE_SPACE + "_" + host,
                    Formatter.formatFileSize(context, info.getSize()) + "_"
                            + Formatter.formatFileSize(context, availableSpaceInByte));
        }
    }

    public static long getAvailableExternalStorageSpaceInByte() {
        long size;
        File path = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(path.getPath());
        // API 18 added the long getters; the older branch stores blockSize as a long before
        // multiplying, so the product is computed in long and cannot overflow int.
        if (Build.VERSION.SDK_INT >= 18) {
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            size = blockSize * availableBlocks;
        } else {
            long blockSize = statFs.getBlockSize();
            size = blockSize * statFs.getAvailableBlocks();
        }
        return size;
    }

    /**
     * Expects DownloadConfig to hold a tracker; the map is passed on as built.
     */
    public static void track(String eventId, String label, Map<String, Object> params) {
        DownloadConfig.getInstance()
                .getTracker()
                .track(eventId, label, params);
    }

    public static void appendSourceInfo(DownloadInfo info, Map<String, Object> params) {
        params.put(Key.SITE, getSite(info));
    }

    /**
     * Never returns null: the delegate's answer wins, then the URI host, then "N/A". A parsing
     * failure is printed and falls through to "N/A".
     */
    @NonNull
    public static String getSite(DownloadInfo info) {
        String site = null;
        DownloadDelegate delegate = DownloadConfig.getInstance().getDownloadDelegate();
        if (delegate != null) {
            site = delegate.getSite(info);
        }
        if (TextUtils.isEmpty(site)) {
            try {
                site = Uri.parse(info.getUri()).getHost();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(site)) {
            site = "N/A";
        }
        return site;
    }

    /**
     * These ids, labels and keys are the literal strings reported to the tracker, so changing one
     * changes the reported data.
     */
    public static final class EventId {
        public static final String EVENT_ID = "download_module";
    }

    public static final class Label {
        public static final String CREATE = "create";
        public static final String START = "start";
        public static final String SUCCESS = "success";
        public static final String PAUSE = "pause";
        public static final String FAIL = "fail";
    }

    public static final class Key {
        public static final String SITE = "site";
        public static final String NEW_TASK = "new_task";
        public static final String PROGRESS = "progress";
        public static final String SIZE_COST = "size_cost";
        public static final String URL = "url";

        public static final String ERROR_ID = "error_id";
        public static final String ERROR_MESSAGE = "error_msg";
        public static final String SIZE_AVAILABLE_SPACE = "size_available_space";
    }
}
