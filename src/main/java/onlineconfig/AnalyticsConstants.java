/*
 * Groups the string constants that OnlineConfigTracker sends to the tracker. ConfigEvents supply
 * the category, EventNames supply the action, and ParamKeys name entries in the parameter map.
 */
package onlineconfig;

public final class AnalyticsConstants {

    /**
     * Action names, passed as the second argument of trackEvent.
     */
    public static final class EventNames {

        public static final String request = "request";
        public static final String requestSuccess = "request_success";
        public static final String requestFail = "request_fail";
        public static final String parseException = "parse_exception";

        public static final String versionChange = "version_change";
        public static final String version = "version";

        public static final String init = "init";
        public static final String reset = "reset";
        public static final String delta = "delta";
        public static final String noChange = "no_change";
    }

    /**
     * Keys in the parameter map. Their values are strings.
     */
    public static final class ParamKeys {

        public static final String msgKey = "msg";
        public static final String codeKey = "code";
        public static final String forceUpdateKey = "force_update";
    }

    /**
     * Category names, passed as the first argument of trackEvent. Each one groups the events of a
     * single stage of an online config request.
     */
    public static final class ConfigEvents {

        public static final String appOnlineConfig = "app_online_config";
        public static final String appOnlineConfigRequest = "app_online_config_request";
        public static final String appOnlineConfigRequestSuccess = "app_online_config_request_success";
        public static final String appOnlineConfigRequestFail = "app_online_config_request_fail";

        public static final String appOnlineConfigUpdateWay = "app_online_config_update_way";
    }
}
