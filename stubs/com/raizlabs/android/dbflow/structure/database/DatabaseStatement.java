// Stand-in for DBFlow 3's DatabaseStatement: a compiled SQLite statement.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
