package text;

/**
 * String helpers: the empty checks, with concat and the all-empty checks of app.util2.StringUtils.
 */
public class StringUtils extends app.util2.StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
