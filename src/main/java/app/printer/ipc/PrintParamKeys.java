package app.printer.ipc;

/**
 * Same three keys and strings as PrintParamKeysAlt; change both together.
 */
public class PrintParamKeys {

    /**
     * Bundle key: reverse printing.
     */
    public static final String REVERSE = "reverse";

    /**
     * Bundle key: cut paper.
     */
    public static final String IS_CUTPAPER = "is_cutpaper";

    /**
     * Bundle key: gray level.
     */
    public static final String GRAYLEVEL = "graylevel";
}
