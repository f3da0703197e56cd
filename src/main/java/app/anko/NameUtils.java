package app.anko;

/**
 * The name Nameable's default getName gives an object: its runtime class's name.
 */
public final class NameUtils {

    public static String nameOf(Class<?> type) {
        return type.getName();
    }
}
