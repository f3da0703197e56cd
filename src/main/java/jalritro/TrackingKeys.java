package jalritro;

/**
 * Event names, param keys and value records for tracker.
 */

public class TrackingKeys {
    /*
     *******************************************************************************************
     *******************************************************************************************
     *******************************************************************************************
     * Event names.
     *******************************************************************************************
     *******************************************************************************************
     *******************************************************************************************
     */
    public static final class EventNames {

        /**
         * Download, patch, check and init events are sent under these names unchanged. Install and
         * start events get a _v1 suffix from PluginTracker.versionedEventName, e.g.
         * plugin_install_start_v1.
         */
        public static final String PLUGIN_DOWNLOAD_START = "plugin_download_start";
        public static final String PLUGIN_DOWNLOAD_SUCCESS = "plugin_download_success";
        public static final String PLUGIN_DOWNLOAD_FAIL = "plugin_download_fail";
        public static final String PLUGIN_DEAL_PATCH_START = "plugin_deal_patch_start";
        public static final String PLUGIN_DEAL_PATCH_SUCCESS = "plugin_deal_patch_success";
        public static final String PLUGIN_DEAL_PATCH_FAIL = "plugin_deal_patch_fail";
        /**
         * Sent with the plugin name as ident and its version as a param.
         */
        public static final String PLUGIN_VERSION = "plugin_version";
        public static final String PLUGIN_INIT_START = "plugin_init_start";
        public static final String PLUGIN_INIT_SUCCESS = "plugin_init_success";
        public static final String PLUGIN_INIT_FAIL = "plugin_init_fail";
        public static final String PLUGIN_INSTALL_START = "plugin_install_start";
        public static final String PLUGIN_INSTALL_SUCCESS = "plugin_install_success";
        public static final String PLUGIN_INSTALL_FAIL = "plugin_install_fail";
        public static final String PLUGIN_START_START = "plugin_start_start";
        public static final String PLUGIN_START_SUCCESS = "plugin_start_success";
        public static final String PLUGIN_START_FAIL = "plugin_start_fail";
        /**
         * Both from events use the constant from value as ident, and the caller's source goes in
         * the from param.
         */
        public static final String PLUGIN_CHECK_UPDATE_FROM = "plugin_check_update_from";
        public static final String PLUGIN_CHECK_UPDATE_START = "plugin_check_update_start";
        public static final String PLUGIN_CHECK_UPDATE_SUCCESS = "plugin_check_update_success";
        public static final String PLUGIN_CHECK_UPDATE_FAIL = "plugin_check_update_fail";
        public static final String PLUGIN_CHECK_STATUS_FROM = "plugin_check_status_from";
        public static final String PLUGIN_CHECK_STATUS_START = "plugin_check_status_start";
        public static final String PLUGIN_CHECK_STATUS_SUCCESS = "plugin_check_status_success";
        public static final String PLUGIN_CHECK_STATUS_FAIL = "plugin_check_status_fail";
        /**
         * Each rollback report also sends the overall event, so that one counts both kinds with
         * the same params. Past time is a 30 minute bucket string such as <=60.
         */
        public static final String ROLLBACK_LATENCY_OVERALL = "_ph_rollback_latency_overall";
        public static final String ROLLBACK_LATENCY_NOW = "_ph_rollback_latency_now";
        public static final String ROLLBACK_LATENCY_PENDING = "_ph_rollback_latency_pending";

        /**
         * Track the upgrading between different versions of phantom plugins.
         */
        public static final String PLUGIN_UPGRADE = "plugin_upgrade";

        /**
         * The prefix of the event name when tracking a update status of a plugin.
         */
        public static final String CS_PREFIX = "plugin_cs_";

        /**
         * The prefix of the event name for a patch download; it may be followed by a reason.
         */
        public static final String DTP_PREFIX = "plugin_dtp_";

        /**
         * The prefix of the event name for a download of a plugin.
         */
        public static final String DT_PREFIX = "plugin_dt_";

        /**
         * The prefix of the event name for a download state of a plugin.
         */
        public static final String DTS_PREFIX = "plugin_dts_";
    }

    /*
     *******************************************************************************************
     *******************************************************************************************
     *******************************************************************************************
     * Param keys.
     *******************************************************************************************
     *******************************************************************************************
     *******************************************************************************************
     */
    public static final class ParamKeys {

        /**
         * In milliseconds, rounded to hundreds.
         */
        public static final String COST = "cost";

        /**
         * Every value is sent as a string. Booleans and numbers go through String.valueOf or
         * toString, e.g. assets is true or false.
         */
        public static final String ASSETS = "assets";
        public static final String STATUS_CODE = "statusCode";
        public static final String ERROR_CODE = "errorCode";
        public static final String ERROR_MSG = "errorMsg";
        /**
         * Holds only the exception's simple class name, never its message.
         */
        public static final String THROWABLE = "throwable";
        public static final String VERSION = "version";
        /**
         * Holds the local version code in rollback latency events.
         */
        public static final String VERSION_CODE = "vc";
        public static final String FORCE_UPDATE = "force_update";
        public static final String FULL_UPDATE = "full_update";
        /**
         * Install success sends whole minutes floored to tens, e.g. 25 minutes as 20. Rollback
         * events send a bucket string such as <=120 or >1440.
         */
        public static final String PAST_TIME = "pasttime";
        public static final String FULL_REASON = "full_reason";
        public static final String LOCAL_VERSION_NAME = "local_version_name";

        /**
         * The source of a call.
         */
        public static final String FROM = "from";
    }

    /**
     * Fixed values passed as idents, or as the result of per-update events.
     */
    public static final class ResultValues {

        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";

        /**
         * The source of a call.
         */
        public static final String FROM = "from";
    }
}
