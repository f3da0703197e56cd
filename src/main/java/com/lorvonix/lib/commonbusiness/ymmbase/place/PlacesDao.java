package com.lorvonix.lib.commonbusiness.ymmbase.place;

import android.content.Context;
import android.database.Cursor;

/** Reads places from the database. */
public class PlacesDao {
    private static final PlacesDao INSTANCE = new PlacesDao();

    public static PlacesDao getInstance() {
        return INSTANCE;
    }

    /** The newest update time stored, 0 when the table is empty (the server then sends all). */
    public long getMaxUpdateTimeInDB(Context context) {
        PlaceDatabaseSource.init(context);
        try (Cursor c = PlaceDatabaseSource.get().getReadableDatabase().rawQuery("SELECT MAX(update_time) FROM city", null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /** The place of that name (full or short) at that level under parent, directly or one level down (0: any parent). */
    public Place find(String name, int depth, int parentCode) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String sql = "SELECT * FROM city WHERE deleted = 0 AND depth = ? AND (name = ? OR short_name = ?)"
                + (parentCode > 0 ? " AND (parent_code = ? OR parent_code IN (SELECT code FROM city WHERE parent_code = ?))" : "");
        String[] args = parentCode > 0
                ? new String[]{String.valueOf(depth), name, name, String.valueOf(parentCode), String.valueOf(parentCode)}
                : new String[]{String.valueOf(depth), name, name};
        try (Cursor c = PlaceDatabaseSource.get().getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? Place.from(c) : null;
        }
    }
}
