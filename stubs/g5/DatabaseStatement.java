// Stand-in for DBFlow 3's DatabaseStatement (under the renamed package g5): a compiled SQLite statement.
package g5;

public interface DatabaseStatement {
    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
