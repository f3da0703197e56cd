// Stand-in for DBFlow 3's DatabaseWrapper (under the renamed package g5): the operations DBFlow runs on a database.
package g5;

import android.database.Cursor;

public interface DatabaseWrapper {
    void execSQL(String query);

    Cursor rawQuery(String query, String[] selectionArgs);

    DatabaseStatement compileStatement(String rawQuery);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
