package text;

/**
 * Joins texts into one string without a separator; null parts are skipped.
 */
public class StringJoiner {

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static String concat(Object... parts) {
        return join(parts);
    }
}
