/*
 * Static front end for callers that create, change, pause, delete or look up downloads. Creation
 * first inserts a row through the downloads content provider to get an id, then passes the request
 * values plus that id to DownloadService. The other control calls send DownloadService only
 * ContentValues keyed by "id" and do not touch the provider themselves. Lookups read a provider
 * row back into a DownloadInfo2, and the listener calls delegate to DownloadEventHub.
 * RequestBuilder collects the column values that create and update requests carry.
 */
package app.download3;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solnorix.downloader1.DownloadService;
import com.solnorix.downloader1.Downloads;

import app.download6.DownloadInfo2;
import app.notify.DownloadEventHub;
import app.notify.DownloadListener2;
import app.provider.ContentResolverHelper;
import app.util.StreamUtils;

@Deprecated
public class DownloadHelper {
    public static final String ACTION_DOWNLOAD_CREATE = "com.solnorix.downloader.action.ACTION_DOWNLOAD_CREATE";
    public static final String ACTION_DOWNLOAD_START = "com.solnorix.downloader.action.ACTION_DOWNLOAD_START";
    public static final String ACTION_DOWNLOAD_PROGRESS = "com.solnorix.downloader.action.ACTION_DOWNLOAD_PROGRESS";
    public static final String ACTION_DOWNLOAD_PROGRESS_CHANGED = "com.solnorix.downloader.action.ACTION_DOWNLOAD_PROGRESS_CHANGED";
    public static final String ACTION_DOWNLOAD_PAUSE = "com.solnorix.downloader.action.ACTION_DOWNLOAD_PAUSE";
    public static final String ACTION_DOWNLOAD_STOP = "com.solnorix.downloader.action.ACTION_DOWNLOAD_STOP";
    public static final String ACTION_DOWNLOAD_COMPLETE = "com.solnorix.downloader.action.ACTION_DOWNLOAD_COMPLETE";
    public static final String ACTION_DOWNLOAD_FAIL = "com.solnorix.downloader.action.ACTION_DOWNLOAD_FAIL";
    public static final String ACTION_DOWNLOAD_SUCCESS = "com.solnorix.downloader.action.ACTION_DOWNLOAD_SUCCESS";

    public static final String KEY_DOWNLOAD_ID = "download_id";
    public static final String KEY_PROGRESS_PERCENT = "progress_percent";
    public static final String KEY_DOWNLOADED_LENGTH = "downlaoded_length";
    public static final String KEY_LENGTH = "length";
    public static final String KEY_FILE_PATH = "file_path";

    /**
     * Returns the new row id, or -1 when the provider insert yields no Uri; in that case
     * DownloadService is not asked to start anything.
     */
    public static long addDownload(Context context, RequestBuilder requestBuilder) {
        ContentValues contentValues = requestBuilder.toContentValues();
        Uri insertUri = ContentResolverHelper.insert(context.getContentResolver(), Downloads.ProviderInfo.CONTENT_URI, contentValues);

        if (insertUri == null) {
            return -1L;
        }

        // parseId reads the last path segment of the Uri, so an insert Uri ending in /42 gives id
        // 42; a non-numeric last segment would throw NumberFormatException.
        long downloadId = ContentUris.parseId(insertUri);

        // The values that were inserted are reused for the start request, with the generated id
        // added under "id", the key every control request in this class carries.
        contentValues.put("id", downloadId);

        DownloadService.requestStart(context, contentValues);

        return downloadId;
    }

    /**
     * Sends only the builder's fields plus the id, with no check that the row exists, and always
     * returns true.
     */
    public static boolean updateDownload(Context context, long downloadId, RequestBuilder requestBuilder) {
        ContentValues contentValues = requestBuilder.toContentValues();
        contentValues.put("id", downloadId);
        DownloadService.requestUpdate(context, contentValues);
        return true;
    }

    /**
     * Rebuilds the full request from the stored row and starts it again; returns false when no row
     * has this id, when the row cannot be parsed, or when any exception occurs.
     */
    public static boolean updateDownloadIfExists(Context context, long downloadId, RequestBuilder requestBuilder) {
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;
        try {
            cursor = ContentResolverHelper.query(contentResolver, Downloads.ProviderInfo.CONTENT_URI, null, "id=?", new String[]{String.valueOf(downloadId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                DownloadInfo2 dlInfo = new DownloadInfo2();
                if (dlInfo.fromCursor(cursor)) {
                    ContentValues contentValues = dlInfo.toContentValues(null);
                    // Builder values are put after the stored ones, so on a shared key the
                    // caller's value wins; a null builder restarts with the stored values
                    // unchanged.
                    if (requestBuilder != null) {
                        contentValues.putAll(requestBuilder.toContentValues());
                    }
                    // Written last so neither the stored row nor the builder can change the id
                    // sent to the service.
                    contentValues.put("id", downloadId);

                    DownloadService.requestStart(context, contentValues);

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the cursor reaches closeQuietly even after the early return
            // or an exception.
            StreamUtils.closeQuietly(cursor);
        }

        return false;
    }

    /**
     * Always returns true; the result says nothing about whether a download with this id exists.
     */
    public static boolean pauseDownload(Context context, long downloadId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", downloadId);
        DownloadService.requestPause(context, contentValues);
        return true;
    }

    public static boolean resumeDownload(Context context, long downloadId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", downloadId);
        DownloadService.requestStop(context, contentValues);
        return true;
    }

    public static boolean deleteDownload(Context context, long downloadId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", downloadId);
        DownloadService.requestDelete(context, contentValues);
        return true;
    }

    /**
     * Rows whose control is DELETE are excluded, so a download marked for deletion reads as
     * absent; null is returned for no match, an unparsable row or an exception.
     */
    public static DownloadInfo2 queryDownload(Context context, long downloadId) {
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;
        try {
            cursor = ContentResolverHelper.query(contentResolver, Downloads.ProviderInfo.CONTENT_URI, null, "id=? AND control!=?", new String[]{String.valueOf(downloadId), String.valueOf(Downloads.Control.DELETE.id)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                DownloadInfo2 dlInfo = new DownloadInfo2();
                if (dlInfo.fromCursor(cursor)) {
                    return dlInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Registers through DownloadEventHub.addListener keyed by download id, while
     * unregisterListener removes by listener alone with no id.
     */
    public static void updateListener(Context context, long downloadId, DownloadListener2 listener) {
        DownloadEventHub.addListener(context, downloadId, listener);
    }

    public static void unregisterListener(Context context, DownloadListener2 listener) {
        DownloadEventHub.removeListener(context, listener);
    }

    /**
     * Accumulates provider column values through fluent setters; calling a setter twice keeps only
     * the last value for that column.
     */
    public static class RequestBuilder {
        public final ContentValues values = new ContentValues();

        /**
         * Returns a copy, so later builder changes do not alter values already sent, and
         * addDownload can add "id" without touching the builder.
         */
        public ContentValues toContentValues() {
            return new ContentValues(values);
        }

        public RequestBuilder url(String url) {
            values.put("url", url);
            return this;
        }

        public RequestBuilder name(String name) {
            values.put("name", name);
            return this;
        }

        public RequestBuilder description(String description) {
            values.put("description", description);
            return this;
        }

        public RequestBuilder dir(String dir) {
            values.put("dir", dir);
            return this;
        }

        public RequestBuilder iconResName(String iconResName) {
            values.put("icon_res_name", iconResName);
            return this;
        }

        public RequestBuilder md5(String md5) {
            values.put("md5", md5);
            return this;
        }

        /**
         * Booleans are stored as 1 or 0, e.g. forceStart(true) puts force_start=1.
         */
        public RequestBuilder forceStart(boolean forceStart) {
            values.put("force_start", forceStart ? 1 : 0);
            return this;
        }

        public RequestBuilder showProgress(boolean showProgress) {
            values.put("show_progress", showProgress ? 1 : 0);
            return this;
        }

        public RequestBuilder autoCondition(int type) {
            values.put("auto_condition", type);
            return this;
        }

        public RequestBuilder wantedCondition(int type) {
            values.put("wanted_condition", type);
            return this;
        }

        public RequestBuilder filePath(String filePath) {
            values.put("file_path", filePath);
            return this;
        }
    }
}
