package validation;

/**
 * 资源ID
 *
 * @version v1.0.1
 */
public final class ResourceIds {
    public static final class StringIds {
        /**
         * Each constant is a fixed int; the trailing note names the resource type and entry it
         * belongs to.
         */
        public static final int mobile_regexp = 0x7F110247; // string mobile_regexp

        public static final int truckNUmError = 0x7F110433; // string truckNUmError
    }

    public static final class StyleIds {
        public static final int AppBaseTheme = 0x7F12001B; // style AppBaseTheme
    }
}
