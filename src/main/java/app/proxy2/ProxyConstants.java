/*
 * Groups the string constants used to report a proxy switch: a mode name for each proxy type, the
 * parameter keys, and the event name.
 */
package app.proxy2;

public class ProxyConstants {

    public static final class ProxyModes {

        /**
         * ProxySwitchReporter falls back to this name for any type other than auto, scan or
         * manual.
         */
        public static final String MODE_MAIN = "main";

        public static final String MODE_AUTO = "auto";

        public static final String MODE_SCAN = "scan";

        public static final String MODE_MANUAL = "manual";
    }

    public static final class SwitchParams {

        public static final String PLATFORM_KEY = "platform";

        public static final String REASON_KEY = "reason";
    }

    public static final class SwitchEvents {

        public static final String SWITCH_PROXY = "switch_proxy";
    }

}
