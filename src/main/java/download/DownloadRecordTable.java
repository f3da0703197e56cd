/*
 * Holds the SQL that creates and removes the single record table used by DownloadDbHelper, with
 * one row per download.
 */
package download;

public class DownloadRecordTable {
    public static final String TABLE_NAME = "record";
    /**
     * The id column is assigned by SQLite's AUTOINCREMENT, so inserts leave it out, and IF NOT
     * EXISTS keeps a repeated create from failing.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS record(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,url TEXT,real_url TEXT,md5 TEXT,dir TEXT,file_path TEXT,mime_type TEXT,network_start TEXT,redirect_count INTEGER,progress INTEGER,length INTEGER,step INTEGER,control INTEGER,state INTEGER,task INTEGER,file_from INTEGER, error INTEGER,error_msg TEXT,throwable TEXT,retry_count INTEGER,success_count INTEGER,create_count INTEGER,pause_count INTEGER,exception_count INTEGER,stop_count INTEGER,fail_count INTEGER,cost_time INTEGER,reported INTEGER,wanted_condition INTEGER,auto_condition INTEGER,force_start INTEGER,running INTEGER,current_network_type INTEGER,show_progress INTEGER,icon_res_name TEXT,description TEXT);";
    public static final String DROP_TABLE_SQL = "DROP TABLE record;";
}
