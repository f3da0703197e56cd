/*
 * A singleton SQLiteOpenHelper for place.db. init creates the instance once, get hands it out and
 * throws IllegalStateException until init has run, and the first database open creates the city
 * table with code as its primary key.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.place;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The places database (table "city"), kept up to date from the server by CityPlaceModel. */
public class PlaceDatabaseSource extends SQLiteOpenHelper {
    private static PlaceDatabaseSource sInstance;

    private PlaceDatabaseSource(Context context) {
        super(context, "place.db", null, 1);
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            // The application context keeps this long-lived singleton from holding an activity;
            // the given context is used only when that is null.
            sInstance = new PlaceDatabaseSource(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
    }

    public static synchronized PlaceDatabaseSource get() {
        if (sInstance == null) {
            throw new IllegalStateException("PlaceFetchManagerService.init has not run");
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE city (code INTEGER PRIMARY KEY, name TEXT, short_name TEXT, parent_code INTEGER,"
                + " depth INTEGER, update_time INTEGER, deleted INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
