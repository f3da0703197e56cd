/*
 * Holds only string constants for the galnerio channel. They cover request and response map keys,
 * method names, error code values, a special database path and a log tag.
 */
package galnerio;

/**
 * Keys, method names and error codes of the galnerio channel.
 */
public class GalnerioConstants {
    /**
     * Request keys for a command and for whether later steps go on after a failure.
     */
    public static final String continueOnErrorKey = "continueOnError";
    public static final String commandKey = "cmd";
    public static final String getCommand = "get";
    /**
     * Keys for a list of operations, each naming a method and carrying a result or an error.
     */
    public static final String operationsKey = "operations";
    public static final String methodKey = "method";
    public static final String resultKey = "result";
    public static final String errorKey = "error";
    /**
     * Parts of an error entry: a code, a message and extra data.
     */
    public static final String codeKey = "code";
    public static final String messageKey = "message";
    public static final String dataKey = "data";
    /**
     * Error code values. Each is a plain string that is compared by value.
     */
    public static final String sqliteErrorCode = "sqlite_error";
    public static final String badParamCode = "bad_param";
    public static final String openFailedCode = "open_failed";
    public static final String databaseClosedCode = "database_closed";
    /**
     * A database path of this exact string stands apart from any file path. No file name can equal
     * it unless it is given as is.
     */
    public static final String memoryPath = ":memory:";
    public static final String logTag = "Galnerio";
    public static final String debugModeKey = "debugMode";
    public static final String packageName = "com.tekartik.galnerio";
    /**
     * Method names that a request can name.
     */
    public static final String platformVersionMethod = "getPlatformVersion";
    public static final String getDatabasesPathMethod = "getDatabasesPath";
    public static final String debugKey = "debug";
    public static final String optionsKey = "options";
    public static final String openDatabaseMethod = "openDatabase";
    public static final String closeDatabaseMethod = "closeDatabase";
    public static final String insertMethod = "insert";
    public static final String executeMethod = "execute";
    public static final String queryMethod = "query";
    public static final String updateMethod = "update";
    public static final String batchMethod = "batch";
    public static final String deleteDatabaseMethod = "deleteDatabase";
    /**
     * Keys for a database id, its path, how it is opened and its runtime state.
     */
    public static final String idKey = "id";
    public static final String pathKey = "path";
    public static final String readOnlyKey = "readOnly";
    public static final String singleInstanceKey = "singleInstance";
    public static final String logLevelKey = "logLevel";
    public static final String inTransactionKey = "inTransaction";
    /**
     * Flags reporting that an open database was found again, and whether it was in a transaction
     * at that time.
     */
    public static final String recoveredKey = "recovered";
    public static final String recoveredInTransactionKey = "recoveredInTransaction";
    public static final String queryAsMapListKey = "queryAsMapList";
    public static final String androidThreadPriorityKey = "androidThreadPriority";

    /**
     * Keys for one SQL statement, its bound arguments, and whether its result can be dropped.
     */
    public static final String sqlKey = "sql";
    public static final String argumentsKey = "arguments";
    public static final String noResultKey = "noResult";
}
