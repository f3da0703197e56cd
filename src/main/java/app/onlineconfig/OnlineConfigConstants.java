package app.onlineconfig;

public class OnlineConfigConstants {
    public static final String TAG = "AppOnlineConfig";

    /**
     * Same value the manager uses for a group missing from the response.
     */
    public static final int INVALID_VERSION = -1;

    // path of the incremental online config request
    public static final String UPDATE_PATH = "/appstore/get-incremental-online-param.do";
}
