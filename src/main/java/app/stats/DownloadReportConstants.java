/*
 * Holds the string constants used to report download events: keys for an event's key-value data,
 * fixed parts of event names, and the module name that prefixes each tracked event.
 */
package app.stats;

public class DownloadReportConstants {

    public static final class ReportKeys {

        public final static String NAME = "name";
        public final static String ERROR_MSG = "errorMsg";
        public final static String FILE_FROM = "fileFrom";
        public final static String PROGRESS = "progress";
        /**
         * The value stored under this key is the size in whole megabytes and the rounded cost
         * time, joined by a hyphen, as DownloadReporter builds it.
         */
        public final static String LENGTH_COST = "length-cost";
        public final static String NETWORK_START = "networkStart";
        public final static String CREATE_PAUSE_EXCEPTION_STOP_FAIL_RETRY_SUCCESS =
            "create-pause-exception-stop-fail-retry-success";
    }

    public static final class StatusValues {
        public static final String CREATE = "create";
        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";
        public static final String EXCEPTION = "exception";
        public static final String RETRY = "retry";
        public static final String KILLED = "killed";
        public static final String SUCCESS_VERIFY = "success_verify";
        public static final String INVALID_DOWNLOAD_INFO = "invalid_download_info";
    }

    public static final class ModuleNames {
        public final static String MODULE_NAME = "download_module";
    }
}
