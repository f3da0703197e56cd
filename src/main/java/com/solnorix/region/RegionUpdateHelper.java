/*
 * Keeps a local region table in step with a server. scheduleRegionUpdate submits a request only
 * when enough time has passed since the last finished check, and the request sends the last saved
 * server timestamp as "lt". On success the result is handed to saveUpdatedRegions on a background
 * thread. That method first reads which ids already exist, then updates or inserts each accepted
 * row inside one transaction. Two values in the "region_pref" preferences link these steps: the
 * server's lastUpdateTime, which becomes the next "lt", and the wall-clock time of the last
 * finished check, which throttles later requests.
 */
package com.solnorix.region;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.solnorix.region.model.RegionUpdateResult;
import com.solnorix.region.model.UpdateRegion;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

import crash.CrashReporter;

import com.lorvonix.lib.util.ThreadPoolUtils;

import region.RegionDbHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

import regionsync.RegionRequest;
import regionsync.RegionRequestManager;
import regionsync.RegionUpdateListener;
import regionsync.RegionUpdateNotifier;

public class RegionUpdateHelper {
    public static final String REGION_TAG = "RG";
    public static final int UPDATE_TYPE_1 = 1;
    public static final int UPDATE_TYPE_2 = 2;
    public static final int UPDATE_TYPE_3 = 3;
    public static final int UPDATE_TYPE_4 = 4;
    /**
     * Fallback "lt" value that getDbTimestampOrDefault returns while the stored server timestamp
     * is missing, zero or negative.
     */
    public static final long DEFAULT_UPDATE_TIMESTAMP = 1554277850;
    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms, which stays within int range before it is widened to
     * long.
     */
    public static final long UPDATE_CHECK_INTERVAL_MS = 12 * 60 * 60 * 1000;
    public static final String DB_TIMESTAMP_KEY = "current_db_last_update_timestamp";
    public static final String LAST_CHECK_TIME_KEY = "last_check_update_time";

    public static void handleUpdateResult(RegionUpdateResult updateResult) {
        saveUpdatedRegions(updateResult);
    }

    /**
     * 定位数据更新调用
     */
    public static void scheduleRegionUpdate(long delay) {
        // The gate compares against the last finished check, not the last request. A request that
        // fails, or a result whose rows fail to save, leaves that time unchanged, so the next call
        // asks again.
        if (isUpdateCheckDue(delay)) {
            RegionRequestManager.getInstance().submit(buildUpdateRequest());
        }
    }

    public static RegionRequest buildUpdateRequest() {
        return new RegionRequest<RegionUpdateResult>() {
            @Override
            public HashMap<String, Object> getParams() {
                HashMap<String, Object> params = new HashMap<String, Object>() {
                    {
                        // The value is read each time getParams runs, so a retried or rebuilt
                        // request always carries the latest saved timestamp.
                        put("lt", getDbTimestampOrDefault());
                    }
                };
                return params;
            }

            @Override
            public String getPath() {
                return "/region/mobile/query";
            }

            @Override
            public Type getResultType() {
                return RegionUpdateResult.class;
            }

            @Override
            public boolean isSecure() {
                return true;
            }

            @Override
            public boolean isEncrypted() {
                return true;
            }

            @Override
            public boolean showsProgress() {
                return false;
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // No check time is saved on failure, so isUpdateCheckDue stays true for the next
                // scheduling call.
                RegionUpdateNotifier.notifyRequestResult(false);
            }

            @Override
            public void onSuccess(final RegionUpdateResult result) {
                // Listeners hear that the request succeeded before any row is written. The outcome
                // of the database write is reported separately, through notifyUpdateResult, once
                // the background task finishes.
                RegionUpdateNotifier.notifyRequestResult(true);
                ThreadPoolUtils.executeNewTask(new Runnable() {
                    @Override
                    public void run() {
                        handleUpdateResult(result);
                    }
                });
            }

            @Override
            public String getHostType() {
                return REGION_TAG;
            }
        };
    }

    public static long getDbLastUpdateTimestamp() {
        return PreferenceUtil.open(AppContext.getContext(), "region_pref").getLong(DB_TIMESTAMP_KEY, 0);
    }

    public static long getLastCheckTime() {
        return PreferenceUtil.open(AppContext.getContext(), "region_pref").getLong(LAST_CHECK_TIME_KEY, 0);
    }

    public static long getDbTimestampOrDefault() {
        long timestamp = getDbLastUpdateTimestamp();
        // getLong returns 0 for a missing key, so a first run sends DEFAULT_UPDATE_TIMESTAMP.
        timestamp = timestamp <= 0 ? DEFAULT_UPDATE_TIMESTAMP : timestamp;
        return timestamp;
    }

    public static void saveUpdatedRegions(RegionUpdateResult result) {
        // An empty or missing result still counts as a finished check. The check time is stamped
        // so the next interval starts, but the server timestamp is left as it was.
        if (result == null || result.updateRegions == null || result.updateRegions.isEmpty()) {
            saveLastCheckTime(System.currentTimeMillis());
            return;
        }
        SQLiteDatabase db = RegionDbHelper.getInstance().getWritableDatabase();
        SQLiteDatabase queryDb = RegionDbHelper.getInstance().getReadableDatabase();
        // Existence of every id is resolved through the readable database before the transaction
        // opens. If any query throws, the error is reported and the method returns before writing
        // anything, with no timestamp saved and no update notification.
        LongSparseArray<Boolean> longSparseArray = new LongSparseArray<>(result.updateRegions.size());
        try {
            for (UpdateRegion region : result.updateRegions) {
                Cursor cursor = queryDb.rawQuery(String.format("SELECT id FROM region where id = %d", region.id), new String[]{});
                longSparseArray.put(region.id, cursor.getCount() > 0);
                cursor.close();
            }
        } catch (Exception e) {
            CrashReporter.report(e);
            return;
        }
        db.beginTransaction();
        try {
            for (UpdateRegion region : result.updateRegions) {
                // Rows with any other updateType are skipped. All four accepted types get the same
                // update-or-insert handling.
                if (region.updateType == UPDATE_TYPE_1
                        || region.updateType == UPDATE_TYPE_2
                        || region.updateType == UPDATE_TYPE_3
                        || region.updateType == UPDATE_TYPE_4) {
                    // The null test guards the unboxing. Every id was put into the map above, so
                    // each entry holds the result of the pre-transaction query.
                    if (longSparseArray.get(region.id) == null
                            ? false
                            : longSparseArray.get(region.id)) {

                        // lat and lng are written as the text of parseCoordinate's scaled integer;
                        // for example "30.5" is stored as "30500000".
                        db.execSQL("UPDATE region SET name = ?, parent_id = ?, level = ?, lat = ?, lng = ?, status = ? where id = ?",
                                new Object[]{
                                        String.valueOf(region.name),
                                        region.parentId,
                                        region.level,
                                        String.valueOf(parseCoordinate(region.lat)),
                                        String.valueOf(parseCoordinate(region.lng)),
                                        region.status,
                                        region.id});
                    } else {
                        db.execSQL("INSERT INTO region (id,name,parent_id,level,lat,lng,status) VALUES (?, ?, ?, ?, ?, ?, ?)",
                                new Object[]{
                                        region.id,
                                        String.valueOf(region.name),
                                        region.parentId,
                                        region.level,
                                        String.valueOf(parseCoordinate(region.lat)),
                                        String.valueOf(parseCoordinate(region.lng)),
                                        region.status});
                    }
                }
            }
            // Both preference values are written only after every statement in the loop ran
            // without throwing. The saved lastUpdateTime becomes the "lt" parameter of the next
            // request.
            db.setTransactionSuccessful();
            saveDbTimestamp(result.lastUpdateTime);
            saveLastCheckTime(System.currentTimeMillis());
            RegionUpdateNotifier.notifyUpdateResult(true);

        } catch (Exception e) {
            // Any failing statement leaves the transaction unmarked, so endTransaction rolls back
            // every row of this batch. Neither timestamp is saved, and the next due check repeats
            // the same "lt".
            RegionUpdateNotifier.notifyUpdateResult(false);
        } finally {
            try {
                // endTransaction commits or rolls back. Its own failure is only reported and is
                // not passed to the caller.
                db.endTransaction();
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }



    public static void enqueueRequest(RegionUpdateListener listener, long delay) {
        // A non-positive delay returns before the listener is registered, so nothing is requested
        // or notified.
        if (delay <= 0) {
            return;
        }
        // The listener is registered even when the check is not yet due and no request is
        // submitted.
        RegionRequestManager.getInstance().addListener(listener);
        scheduleRegionUpdate(delay);
    }

    public static boolean isUpdateCheckDue(long delay) {
        // With no stored check time (0), the difference is the whole current epoch in
        // milliseconds, so the check is due for any realistic delay. Math.abs also makes a stored
        // time that lies ahead of the clock count by its distance.
        return Math.abs(System.currentTimeMillis() - getLastCheckTime()) > delay;
    }

    public static void cancelPendingRequests() {
        RegionRequestManager.getInstance().release();
    }

    /**
     * Converts decimal text to an integer count of millionths. Empty, null or unparsable text
     * yields 0, and the cast drops any fractional part left after scaling.
     */
    public static long parseCoordinate(String coordinateStr) {
        try {
            if (TextUtils.isEmpty(coordinateStr)) {
                return 0;
            }
            double coordinate = Double.valueOf(coordinateStr);
            return (long) (coordinate * 1000000);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void saveDbTimestamp(long timestamp) {
        PreferenceUtil.open(AppContext.getContext(), "region_pref").putLong(DB_TIMESTAMP_KEY, timestamp).flush();
    }

    public static void saveLastCheckTime(long time) {
        PreferenceUtil.open(AppContext.getContext(), "region_pref").putLong(LAST_CHECK_TIME_KEY, time).flush();
    }
}
