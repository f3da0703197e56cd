/*
 * Wraps CrashDatabaseHelper in one shared instance that counts recent crashes per feature, inserts
 * crash records, and reads or sets the crash-upload flag. Every data method is synchronized on the
 * instance and starts by opening the database through the retrying getters. When that open yields
 * null, each method returns 0, -1, false or nothing.
 */
package com.lorvonix.lib.crashhandler.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 崩溃上报数据库操作
 */
public class DbHelper {
    public static volatile DbHelper instance;
    public CrashDatabaseHelper mDatabaseHelper;

    public DbHelper(Context context) {
        mDatabaseHelper = new CrashDatabaseHelper(context);
    }

    /**
     * Double-checked creation on the volatile field: only the first call's context is used, and
     * later calls return the same instance whatever context they pass.
     */
    public static DbHelper get(Context context) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Counts the rows with the given feature whose REPORT_TIME is greater than the minutes value
     * as passed, compared directly with the stored number. Only _id is selected because only the
     * row count is used.
     */
    public synchronized int getRepeatCrashCount(long minutes, String feature) {
        SQLiteDatabase readableDatabase = mDatabaseHelper.getReadableDatabase();
        if (readableDatabase == null) {
            return 0;
        }
        Cursor cursor = readableDatabase.query(CrashLog.TABLE_NAME, new String[]{CrashLog._ID},
                                               CrashLog._REPORT_TIME + ">? and " + CrashLog._FEATURE + "=?",
                                               new String[]{String.valueOf(minutes), feature}, null, null, null);
        int ret = 0;
        if (cursor != null) {
            ret = cursor.getCount();
            cursor.close();
        }
        return ret;
    }

    public synchronized long insertCrash(CrashLog crashModel) {
        SQLiteDatabase writableDatabase = mDatabaseHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return -1;
        }
        // On success, _id is set to the returned rowid by an update matched on rowid, so the
        // stored id and the row id agree. A result of -1 means the insert failed, and nothing is
        // updated.
        long rowid = writableDatabase.insert(CrashLog.TABLE_NAME, null, crashModel.getContentValues());
        if (rowid != -1) {
            //将_ID向主键对齐
            ContentValues cv = new ContentValues();
            cv.put(CrashLog._ID, rowid);
            writableDatabase.update(CrashLog.TABLE_NAME, cv, "rowid=?", new String[]{String.valueOf(rowid)});
        }
        return rowid;
    }

    /**
     * Returns false both for a missing row and for a database that could not be opened.
     */
    public synchronized boolean isCrashUploadFinished(long id) {
        SQLiteDatabase readableDatabase = mDatabaseHelper.getReadableDatabase();
        if (readableDatabase == null) {
            return false;
        }
        Cursor cursor = readableDatabase.query(CrashLog.TABLE_NAME, new String[]{CrashLog._UPLOAD_CRASH_FINISHED}, CrashLog._ID + "=?",
                                               new String[]{String.valueOf(id)}, null, null, null);
        boolean ret = false;
        if (cursor != null && cursor.moveToFirst()) {
            ret = cursor.getShort(cursor.getColumnIndex(CrashLog._UPLOAD_CRASH_FINISHED)) != 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return ret;
    }

    public synchronized void setCrashUploadFlagFinished(Set<Long> idSet) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        if (idSet == null || idSet.size() == 0 || db == null) {
            return;
        }

        // Adds one placeholder per non-null id, then drops the trailing comma. For example, ids
        // {3, 7} give "_id in (?,?)" with arguments "3" and "7", and those rows get
        // UPLOAD_CRASH_FINISHED set to 1.
        StringBuilder sb = new StringBuilder();
        sb.append(CrashLog._ID).append(" in (");
        List<String> args = new ArrayList<>();
        for (Long id : idSet) {
            if (id != null) {
                sb.append("?,");
                args.add(id.toString());
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");

        ContentValues contentValues = new ContentValues();
        contentValues.put(CrashLog._UPLOAD_CRASH_FINISHED, 1);
        db.update(CrashLog.TABLE_NAME, contentValues, sb.toString(), args.toArray(new String[args.size()]));
    }
}
