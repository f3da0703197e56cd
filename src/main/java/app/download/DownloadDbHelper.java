/*
 * Opens the download_record database and builds its record table from RecordTable's SQL.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "download_record";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which discards every stored
     * download record.
     */
    public static final int DB_VERSION = 9;

    public DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RecordTable.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(RecordTable.DROP_TABLE_SQL);
        db.execSQL(RecordTable.CREATE_TABLE_SQL);
    }
}
