package com.sytenix.janussdk.watch;

/**
 * Where the call platform's HTTP API lives for the calls that take no platform URL (GartaRel
 * passes the platform URL of each login to the others): the setting "gartarel.config.url".
 */
public class WatchConstants {
    public static volatile String configUrl = System.getProperty("gartarel.config.url", "http://localhost");

    public static String getConfigUrl() {
        return configUrl;
    }
}
