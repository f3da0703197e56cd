/*
 * Groups string keys for push handling, delay and statistics; the statistics keys end with an
 * underscore and serve as prefixes to longer keys.
 */
package push3;

public class PushConstants {
    public static class PushKeys {
        public static final String PUSH = "push";
    }

    public static class DelayKeys {
        public static final String DELAY = "delay";
    }

    public static class StatKeys {
        public static final String RECEIVED_PREFIX = "received_";
        public static final String SHOWED_PREFIX = "showed_";
        public static final String CLICKED_PREFIX = "clicked_";
    }

}
