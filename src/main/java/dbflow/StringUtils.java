package dbflow;

public class StringUtils {

    /**
     * The null test comes first, so a null string returns false.
     */
    public static boolean isNotEmpty(String data) {
        return data != null && !data.equals("") && data.length() > 0;
    }

}
