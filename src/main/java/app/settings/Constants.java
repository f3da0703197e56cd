/*
 * Holds shared preference keys and default numbers. The 60000 timeouts are in milliseconds, so 60
 * seconds, and the retry delay of 1000 is one second.
 */
package app.settings;

public class Constants {
    public static final String PRODUCT_VERSION_KEY = "ProductVersion";
    public static final String VEHICLE_USER_KEY = "VehicleUser";
    public static final String SEARCH_TYPE_KEY = "SearchType";
    public static final String PRODUCT_TYPE_KEY = "ProductType";

    public static final String STEP_KEY = "step";
    public static final String PUSH_MESSAGE_ACTION = "com.has.newTask.push.message";

    /**
     * SharedPreferencesHelper.getStep returns this when no step has been saved.
     */
    public static final int DEFAULT_VALUE = 0;
    public static final int TIMEOUT_MS = 60000;
    public static final int CONNECT_TIMEOUT_MS = 60000;
    public static final int MAX_RETRY_COUNT = 3;
    public static final int RETRY_DELAY_MS = 1000;
    public static final int PAGE_SIZE = 10;
    public static final String CHARSET_NAME = "UTF-8";
}
