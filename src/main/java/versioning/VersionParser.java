package versioning;

/**
 * Reads a version part as a number: its leading digits, so "3-SNAPSHOT" is 3; no digits give 0.
 */
public class VersionParser {

    public static int toInt(String part) {
        if (part == null) {
            return 0;
        }
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
