/*
 * Holds one row of the crash log table. It defines the column-name constants used by the schema
 * and the queries, and a mutable record of id, feature, report time and two upload flags. It also
 * converts a Cursor row into the record and the record into ContentValues for DbHelper's inserts.
 */
package com.lorvonix.lib.crashhandler.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

public class CrashLog {
    public static final String TABLE_NAME = "CRASH_LOG";
    public static final String _ID = "_id";
    public static final String _FEATURE = "FEATURE";
    public static final String _REPORT_TIME = "REPORT_TIME";
    public static final String _UPLOAD_LOG_FINISHED = "UPLOAD_LOG_FINISHED";
    public static final String _UPLOAD_CRASH_FINISHED = "UPLOAD_CRASH_FINISHED";

    public Long id;
    public String feature;
    public Date reportTime;
    public boolean uploadLogFinished;
    public boolean uploadCrashFinished;

    public CrashLog() {
    }

    /**
     * Reads the cursor's current row, so the cursor must contain all five columns, since a missing
     * name gives index -1. A flag is true for any nonzero stored value, and the time is read as
     * epoch milliseconds.
     */
    public CrashLog(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex(_ID));
        feature = cursor.getString(cursor.getColumnIndex(_FEATURE));
        reportTime = new Date(cursor.getLong(cursor.getColumnIndex(_REPORT_TIME)));
        uploadLogFinished = cursor.getShort(cursor.getColumnIndex(_UPLOAD_LOG_FINISHED)) != 0;
        uploadCrashFinished = cursor.getShort(cursor.getColumnIndex(_UPLOAD_CRASH_FINISHED)) != 0;
    }

    public CrashLog(Long id, String feature, Date reportTime, boolean uploadLogFinished, boolean uploadCrashFinished) {
        this.id = id;
        this.feature = feature;
        this.reportTime = reportTime;
        this.uploadLogFinished = uploadLogFinished;
        this.uploadCrashFinished = uploadCrashFinished;
    }

    /**
     * Includes the id even when it is null, which leaves the primary key for SQLite to assign; the
     * booleans are stored as 1 or 0.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(_ID, id);
        contentValues.put(_FEATURE, feature);
        // A null report time leaves the column out, so the row gets SQL NULL rather than a number.
        if (reportTime != null) {
            contentValues.put(_REPORT_TIME, reportTime.getTime());
        }
        contentValues.put(_UPLOAD_LOG_FINISHED, uploadLogFinished);
        contentValues.put(_UPLOAD_CRASH_FINISHED, uploadCrashFinished);
        return contentValues;
    }

    public String getFeature() {
        return feature;
    }

    public Long getId() {
        return id;
    }

    public Date getReportTime() {
        return reportTime;
    }

    public boolean isUploadCrashFinished() {
        return uploadCrashFinished;
    }

    public boolean isUploadLogFinished() {
        return uploadLogFinished;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    public void setUploadCrashFinished(boolean uploadCrashFinished) {
        this.uploadCrashFinished = uploadCrashFinished;
    }

    public void setUploadLogFinished(boolean uploadLogFinished) {
        this.uploadLogFinished = uploadLogFinished;
    }
}
