/*
 * Holds the SQL that defines and removes the record table, one row per download with an
 * autoincrement id. Columns cover the source and resolved URLs, checksum and file location,
 * progress and length, step and state fields, per-outcome counters, start conditions and display
 * data. DownloadDbHelper runs these statements to create and rebuild the table, and
 * DownloadInfoDao matches rows on the id column.
 */
package app.download;

public class RecordTable {

    public static final String TABLE_NAME = "record";

    /**
     * IF NOT EXISTS leaves an existing table and its rows untouched.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT," +
            "url TEXT," +
            "real_url TEXT," +
            "md5 TEXT," +
            "dir TEXT," +
            "file_path TEXT," +
            "mime_type TEXT," +
            "network_start TEXT," +
            "redirect_count INTEGER," +
            "progress INTEGER," +
            "length INTEGER," +
            "step INTEGER," +
            "control INTEGER," +
            "state INTEGER," +
            "task INTEGER," +
            "file_from INTEGER, " +
            "error INTEGER," +
            "error_msg TEXT," +
            "throwable TEXT," +
            "retry_count INTEGER," +
            "success_count INTEGER," +
            "create_count INTEGER," +
            "pause_count INTEGER," +
            "exception_count INTEGER," +
            "stop_count INTEGER," +
            "fail_count INTEGER," +
            "cost_time INTEGER," +
            "reported INTEGER," +
            "wanted_condition INTEGER," +
            "auto_condition INTEGER," +
            "force_start INTEGER," +
            "running INTEGER," +
            "current_network_type INTEGER," +
            "show_progress INTEGER," +
            "icon_res_name TEXT," +
            "description TEXT" +
            ");";
    public static final String DROP_TABLE_SQL = "DROP TABLE " +
            TABLE_NAME + ";";
}
