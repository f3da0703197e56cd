/*
 * Fixed strings for analytics reporting, grouped into nested holders: page names, event names with
 * value-bucket labels, parameter keys for event maps, and event keys. The values are what reports
 * carry, so editing one changes what is recorded.
 */
package net.jalvovia.tracking;

public class TrackConstants {

    /**
     * Names for the home and freight-subscription pages.
     */
    public static class PageName2 {
        public static final String PAGE_HOME = "home";
        public static final String PAGE_FREIGHT_SUBSCRIPTION = "freight_subscription";

    }

    /**
     * Event names for user actions, plus labels for grouping numeric values into buckets.
     */
    public static class EventName {
        public static final String VIEW_FREIGHT_DETAIL_SELF = "view_freight_detail_self";

        public static final String VIEW_VEHICLE_DETAIL_SELF = "view_vehicle_detail_self";

        public static final String ADD = "add";

        public static final String DELETE = "delete";

        public static final String ITEM_CLICK = "item_click";

        public static final String SAVE = "save";

        public static final String OPEN_SUBSCRIBE = "open_subscribe";

        public static final String CLOSE_SUBSCRIBE = "close_subscribe";

        public static final String OPEN_SUBSCRIBE_SOUND = "open_subscribe_sound";

        public static final String CLOSE_SUBSCRIBE_SOUND = "close_subscribe_sound";

        public static final String TIME_SETTING_CLICK = "time_setting_click";

        public static final String TIME_SETTING_SAVE = "time_setting_save";

        public static final String CALCULATION = "calculation";

        public static final String VERSION_INFORMATION_UPDATE = "version_information_update";

        /**
         * Same text as ParamKey.FROM, so either constant yields the same string.
         */
        public static final String FROM = "from";

        /**
         * The bucket labels use interval notation. This first one is closed and holds both 0 and
         * 5, while each later one excludes its lower bound and includes its upper. So 5 is
         * "[0,5]", 5.01 and 10 are "(5,10]", and 10.5 is "(10,15]". Together they cover zero
         * upward with no gaps or overlaps.
         */
        public static final String RANGE_0_5 = "[0,5]";

        public static final String RANGE_5_10 = "(5,10]";

        public static final String RANGE_10_15 = "(10,15]";

        public static final String RANGE_15_20 = "(15,20]";

        public static final String RANGE_20_25 = "(20,25]";

        public static final String RANGE_25_30 = "(25,30]";

        public static final String RANGE_30_35 = "(30,35]";

        public static final String RANGE_35_40 = "(35,40]";

        public static final String RANGE_40_45 = "(40,45]";

        public static final String RANGE_45_50 = "(45,50]";

        public static final String RANGE_50_55 = "(50,55]";

        public static final String RANGE_55_60 = "(55,60]";

        public static final String RANGE_60_65 = "(60,65]";

        public static final String RANGE_65_70 = "(65,70]";

        public static final String RANGE_70_75 = "(70,75]";

        public static final String RANGE_75_80 = "(75,80]";

        public static final String RANGE_80_85 = "(80,85]";

        public static final String RANGE_85_90 = "(85,90]";

        public static final String RANGE_90_95 = "(90,95]";

        public static final String RANGE_95_100 = "(95,100]";

        /**
         * Open-ended last bucket: any value above 100, such as 100.1 or 5000, falls here, while
         * exactly 100 belongs to "(95,100]".
         */
        public static final String RANGE_100_PLUS = "(100,+∞)";

        public static final String CLICK = "click";

        public static final String PUBLISH_FREIGHT = "publish_freight";

        public static final String PUBLISH_VEHICLE = "publish_vehicle";

        public static final String VIEW_FREIGHT_DETAIL = "view_freight_detail";

        public static final String VIEW_VEHICLE_DETAIL = "view_vehicle_detail";

        /**
         * Six ascending load-time labels indexed 0 to 5, so a 3-second load reads as "2-4s" at
         * index 1. The labels themselves do not say which side an exact boundary such as 4s falls
         * on.
         */
        public static final String[] LOAD_TIME_LABELS = {"<2s", "2-4s", "4-6s", "6-8s", "8-10s", ">10s"};
    }

    /**
     * Keys for entries in the params map sent with an event, for example through
     * Tracker2.trackSingle.
     */
    public static class ParamKey {
        public static final String HEAP_ALLOC = "heap_alloc";

        public static final String PAGE_DURATION = "page_duration";

        public static final String PLATFORM = "platform";

        public static final String REASON = "reason";

        public static final String PROVINCE = "province";

        public static final String RESULT_CODE = "resultcode";

        public static final String URL = "url";

        public static final String NETWORK = "network";

        /**
         * Same text as EventName.FROM.
         */
        public static final String FROM = "from";
    }

    /**
     * Keys naming the tracked events themselves, as opposed to the parameter keys above.
     */
    public static class EventKey {
        public static final String LAUNCH = "launch";

        public static final String PERFORMANCE_SAMPLE_RATE = "performance_sample_rate";

        public static final String MEMORY_INFO_TRACK = "memory_info_track";

        public static final String MAKE_CALL = "make_call";

        public static final String SEND_SMS = "send_sms";

        public static final String PUBLISH_MESSAGE = "publish_message";

        public static final String VIEW_MESSAGE = "view_message";

        public static final String PAGE_DURATION_TRACK = "page_duration_track";

        public static final String SWITCH_PROXY = "switch_proxy";

        /**
         * For the API tracking keys, the string values, not the constant names, are what get
         * reported, so compare against the values exactly as written.
         */
        public static final String API_REQUEST_TRACK = "api_reqeust_track";

        public static final String API_REQUEST_CODE_TRACK = "api_reqeust_code_track";

        public static final String API_SERVER_CODE_TRACK = "api_server_code_track";

        public static final String API_REQUEST_URL_TRACK = "api_reqeust_url_track";

        public static final String API_REQUEST_TIME_TRACK = "api_reqeust_time_track";

        public static final String BOTTOM_MENU_SUBSCRIBE = "bottom_menu_subscribe";

        public static final String MILEAGE_CALCULATION = "mileage_calculation";

        public static final String BOTTOM_MENU_PERSONAL_CENTER = "bottom_menu_personal_center";
    }
}
