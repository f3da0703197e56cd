/*
 * A deprecated class whose only method does nothing.
 */
package permission2;

/**
 * Empty placeholder.
 */
@Deprecated
public class LegacyPlaceholder {

    public static void noOp() {

    }


}
