/*
 * Opens the crash-record SQLite database at schema version 2. It creates the crash log table from
 * CrashLog's column names and applies versioned ALTER statements on upgrade. Both database getters
 * retry the open, so callers such as DbHelper get either a database or null instead of an
 * exception.
 */
package com.lorvonix.lib.crashhandler.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashDatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "crash_record.db";
    public static final int SCHEMA_VERSION = 2;

    public CrashDatabaseHelper(Context context) {
        super(context, DB_NAME, null, SCHEMA_VERSION);
    }

    /**
     * Makes up to five attempts, sleeping 200 ms after each failure; if the fifth attempt also
     * fails it returns null, which callers must check.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        int tryCount = 0;
        int maxTryCount = 5;
        SQLiteDatabase database = null;
        while (database == null && tryCount < maxTryCount) {
            tryCount++;
            try {
                database = super.getReadableDatabase();
            } catch (Throwable t) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return database;
    }

    /**
     * Same scheme as the readable getter: at most five attempts about 200 ms apart, then null.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        int tryCount = 0;
        int maxTryCount = 5;
        SQLiteDatabase database = null;
        while (database == null && tryCount < maxTryCount) {
            tryCount++;
            try {
                database = super.getWritableDatabase();
            } catch (Throwable t) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return database;
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
        db.execSQL(getCrashLogTableCreateSql());
    }

    /**
     * Keys are target schema versions; version 2 adds both upload flags with default 0, the same
     * columns that onCreate already defines as NOT NULL for new installs.
     */
    public static Map<Integer, List<String>> getUpgradeSql() {
        Map<Integer, List<String>> sqlList = new HashMap<>();

        List<String> sqlListInner = new ArrayList<>();
        sqlListInner.add("ALTER TABLE \"CRASH_LOG\" ADD COLUMN \"UPLOAD_LOG_FINISHED\" INTEGER DEFAULT 0");
        sqlListInner.add("ALTER TABLE \"CRASH_LOG\" ADD COLUMN \"UPLOAD_CRASH_FINISHED\" INTEGER DEFAULT 0");
        sqlList.put(2, sqlListInner);
        return sqlList;
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Map<Integer, List<String>> upgradeSql = getUpgradeSql();
        // Applies the statements of every version whose key exceeds oldVersion, e.g. upgrading
        // from 1 runs the version 2 list; each statement has its own try, so one that fails, such
        // as adding a column that already exists, does not stop the rest.
        for (Integer version : upgradeSql.keySet()) {
            if (version > oldVersion) {
                List<String> ls = upgradeSql.get(version);
                for (String sql : ls) {
                    try {
                        db.execSQL(sql);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public String getCrashLogTableCreateSql() {
        StringBuilder sb = new StringBuilder();
        // Declaring _id as INTEGER primary key makes it SQLite's row id, so an insert with a null
        // id gets a value assigned.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(CrashLog.TABLE_NAME).append(" (");
        sb.append(CrashLog._ID).append(" INTEGER primary key ");
        sb.append(", ").append(CrashLog._FEATURE).append(" TEXT");
        sb.append(", ").append(CrashLog._REPORT_TIME).append(" INTEGER");
        sb.append(", ").append(CrashLog._UPLOAD_LOG_FINISHED).append(" INTEGER NOT NULL");
        sb.append(", ").append(CrashLog._UPLOAD_CRASH_FINISHED).append(" INTEGER NOT NULL");
        sb.append(" );");
        return sb.toString();
    }
}
