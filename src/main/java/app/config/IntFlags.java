/*
 * Pairs 1 with enabled and 0 with disabled.
 */
package app.config;

/**
 * 整型开/关标志位
 */
public class IntFlags {
    public static final int ENABLED = 1;
    public static final int DISABLED = 0;
}
