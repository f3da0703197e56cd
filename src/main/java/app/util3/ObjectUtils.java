/*
 * orNull returns its argument unchanged; a null argument gives null.
 */
package app.util3;

public class ObjectUtils {
    public static <T> T orNull(T obj) {
        return obj == null ? null : obj;
    }
}
