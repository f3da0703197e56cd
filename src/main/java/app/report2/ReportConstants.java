package app.report2;

/**
 * 上报常量
 */
public class ReportConstants {
    /**
     * 上报的结果
     */
    public static class ReportResultKeys {
        /**
         * 上报成功
         */
        public static final String REPORT_SUCCESS = "report_success";

        /**
         * 无网络时上报失败
         */
        public static final String REPORT_FAIL_WITHOUT_NETWORK = "report_fail_without_network";

        /**
         * 有网络时上报失败
         */
        public static final String REPORT_FAIL_WITH_NETWORK = "report_fail_with_network";

        /**
         * json错误
         */
        public static final String LABEL_REPORT_JSON_ERROR = "label_report_json_error";
    }

    /**
     * 大小
     */
    public static class SizeConstants {
        /**
         * 大小
         */
        public static final String SIZE = "size";
    }

    /**
     * 统一上报
     */
    public static class UniversalReportKeys {
        /**
         * 统一上报
         */
        public static final String UNIVERSAL_REPORT = "universal_report";
        /**
         * 统一上报json异常
         */
        public static final String EVENT_UNIVERSAL_REPORT_JSON_ERROR = "event_universal_report_json_error";
    }
}
