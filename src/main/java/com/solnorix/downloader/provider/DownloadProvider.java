/*
 * Exposes a SQLite table named record through the ContentProvider interface, using the
 * DownloadDbHelper created in onCreate. Every operation uses the record table whatever the Uri,
 * passes selection and arguments straight to SQLiteDatabase, and returns null, 0 or an id of -1
 * when no database is obtained. At creation, every record marked as running is reset.
 */
package com.solnorix.downloader.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.download.DownloadDbHelper;

/**
 * 不再使用
 */
@Deprecated
public class DownloadProvider extends ContentProvider {

    public DownloadDbHelper mRecordDBHelper;

    @Override
    public boolean onCreate() {
        mRecordDBHelper = new DownloadDbHelper(getContext());
        // Runs during provider creation, before any query, so records left marked running by a
        // previous process are cleared first.
        clearRunningMark();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = mRecordDBHelper.getReadableDatabase();
        if (db != null) {
            return db.query("record", projection, selection, selectionArgs, null, null, sortOrder);
        }
        // Null is returned only when the helper gives back no database.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId;
        SQLiteDatabase db = mRecordDBHelper.getReadableDatabase();
        if (db != null) {
            rowId = db.insert("record", null, values);
        } else {
            rowId = -1;
        }
        // rowId is -1 when no database is available, and SQLiteDatabase.insert also returns -1
        // when the insert fails, so in both cases the returned Uri ends in -1.
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = mRecordDBHelper.getReadableDatabase();
        if (db != null) {
            count = db.delete("record", selection, selectionArgs);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = mRecordDBHelper.getWritableDatabase();
        if (db != null) {
            count = db.update("record", values, selection, selectionArgs);
        }
        return count;
    }

    /**
     * 清掉前一次程序退出前未正常完成的状态为运行中的记录标记
     */
    private void clearRunningMark() {
        SQLiteDatabase db = mRecordDBHelper.getWritableDatabase();
        if (db != null) {
            // Only rows whose running column equals 1 are changed; each is set to 0, and every
            // other column keeps its value.
            String where = "running =? ";
            String[] whereArgs = new String[]{String.valueOf(1)};
            ContentValues cv = new ContentValues();
            cv.put("running", 0);
            db.update("record", cv, where, whereArgs);
        }
    }
}
