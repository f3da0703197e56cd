/*
 * Opens the SQLite database that holds download records and creates the record table from
 * DownloadRecordTable's SQL on first use.
 */
package download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "download_record";
    public static final int DATABASE_VERSION = 9;

    public DownloadDbHelper(Context context) {
        super(context, "download_record", null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DownloadRecordTable.CREATE_TABLE_SQL);
    }

    /**
     * Any version change discards every stored record: the table is dropped and rebuilt empty
     * rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DownloadRecordTable.DROP_TABLE_SQL);
        db.execSQL(DownloadRecordTable.CREATE_TABLE_SQL);
    }
}
