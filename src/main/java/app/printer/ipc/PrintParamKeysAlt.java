package app.printer.ipc;

/**
 * Duplicates PrintParamKeys key for key; keep the strings identical.
 */
public class PrintParamKeysAlt {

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
