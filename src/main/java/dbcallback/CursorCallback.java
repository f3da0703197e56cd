/*
 * Single-method callback that is handed an Android database Cursor.
 */
package dbcallback;

import android.database.Cursor;

public interface CursorCallback {
    void readCursor(Cursor cursor);
}
