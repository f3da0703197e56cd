/*
 * Null-tolerant helpers for joining and testing string varargs.
 */
package app.util2;

public class StringUtils {
    public static String concat(String... texts) {
        // Null elements are skipped, so concat("a", null, "b") gives "ab".
        if (texts == null || texts.length == 0) return "";
        // The initial capacity is the number of pieces, not characters; the buffer grows as
        // needed.
        StringBuffer sb = new StringBuffer(texts.length);
        for (String text : texts) {
            if (text != null) sb.append(text);
        }
        return sb.toString();
    }

    /**
     * A null array or no arguments counts as all empty.
     */
    public static boolean allEmpty(String... texts) {
        if (texts == null || texts.length == 0) return true;
        for (String text : texts) {
            if (text != null && text.length() > 0) return false;
        }
        return true;
    }

    public static boolean allNotEmpty(String... texts) {
        // A null array or no arguments returns false.
        if (texts == null || texts.length == 0) return false;
        for (String text : texts) {
            if (text == null || text.length() == 0) return false;
        }
        return true;
    }
}
