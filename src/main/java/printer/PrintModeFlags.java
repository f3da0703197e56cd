/*
 * Holds two int constants, 0 and 1; the class has no methods or state.
 */
package printer;

/**
 * 打印配置中的cut_paper模式
 */
public class PrintModeFlags {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
}
