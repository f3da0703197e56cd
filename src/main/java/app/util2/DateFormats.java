/*
 * Holds a shared date-time pattern with minute precision.
 */
package app.util2;

public class DateFormats {
    public static final String datePattern = "yyyy-MM-dd HH:mm";
}
