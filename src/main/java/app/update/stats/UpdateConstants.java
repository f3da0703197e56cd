/*
 * Groups the string keys for client-update analytics that UpdateTracker sends to Tracker2.
 * EventKeys name the events, ActionKeys are labels sent with the client_update event, and
 * ParamKeys name entries in the parameter maps attached to events.
 */
package app.update.stats;

public class UpdateConstants {
    public static final class EventKeys {
        public static final String CHECK_START = "client_update_check_start";
        public static final String CHECK_SUCCESS = "client_update_check_success";
        public static final String CHECK_FAIL = "client_update_check_fail";
        public static final String CLIENT_UPDATE = "client_update";
        public static final String PREPARE_APK = "client_update_prepare_apk";
        public static final String DOWNLOAD_START = "client_update_download_start";
        public static final String DOWNLOAD_SUCCESS = "client_update_download_success";
        public static final String DOWNLOAD_FAIL = "client_update_download_fail";
        public static final String VERIFY_FAIL = "client_update_verify_fail";
    }

    public static final class ActionKeys {
        public static final String DOWNLOAD_BY_BROWSER = "download_by_browser";
        public static final String SHOW_UPDATE_INFO = "show_update_info";
        public static final String DOWNLOAD_NOW = "download_now";
        public static final String DOWNLOAD_LATER = "download_later";
        public static final String SHOW_INSTALL = "show_install";
        public static final String CLICK_INSTALL = "click_install";
        public static final String CLICK_NOTIFICATION_INSTALL = "click_notification_install";
        public static final String CLICK_NOTIFICATION_UPGRADING = "click_notification_upgrading";
        public static final String CLICK_NOTIFICATION_NOT_UPGRADING = "click_notification_not_upgrading";
    }

    public static final class ParamKeys {
        //"install_fail" "download_fail"
        public static final String REASON = "reason";
        public static final String FORCE_UPDATE = "force_update";
        public static final String FULL_UPDATE = "full_update";
        /**
         * Minutes from enabledTime to receiveTime, rounded up to 30-minute steps in
         * reportCheckSuccess.
         */
        public static final String RECEIVE_PASTTIME_SINCE_PUBLISH = "receive_pasttime_since_publish";
        public static final String RECEIVE_COUNT = "receive_count";
        /**
         * This key and the next measure from the first download start, in 30-minute steps.
         */
        public static final String PASTTIME_SINCE_PUBLISH = "pasttime_since_publish";
        public static final String PASTTIME_SINCE_RECEIVE = "pasttime_since_receive";
        /**
         * Minutes since the first download start, rounded up to 3-minute steps.
         */
        public static final String COST_TIME = "cost_time";
        /**
         * Sent as a string, and defaults to 0 when UpdateConfig has no count stored.
         */
        public static final String DOWNLOAD_COUNT = "download_count";
        /**
         * Added only for full-update download starts, with "N/A" when no reason is set.
         */
        public static final String FULL_REASON = "full_reason";
        public static final String LOCAL_VERSION_NAME = "local_version_name";
        public static final String SILENT_UPDATE = "silent_update";
        /**
         * Added to check-failure events only when the error text is non-empty.
         */
        public static final String ERROR_INFO = "error_info";
    }
}
