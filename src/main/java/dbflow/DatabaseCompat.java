/*
 * Holds two deprecated static pass-throughs to SqlDatabase. One compiles SQL and reads a long from
 * it, and the other forwards an update together with its conflict strategy.
 */
package dbflow;

import android.content.ContentValues;

import database.SqlDatabase;

@Deprecated
public class DatabaseCompat {

    @Deprecated
    public static long compileAndExecute(SqlDatabase database, String sql) {
        // Compiles the SQL and runs it in one step, returning whatever queryForLong yields.
        return database.compileStatement(sql).queryForLong();
    }

    @Deprecated
    public static long update(
            SqlDatabase database,
            String table,
            ContentValues values,
            String whereClause,
            String[] whereArgs,
            int conflictResolutionStrategy
    ) {
        return database.updateWithConflict(table, values, whereClause, whereArgs, conflictResolutionStrategy);
    }

}
