/*
 * Holds the int constants 0, 1 and 2 plus the booleans true and false, with no methods or state.
 */
package printer;

/**
 * 打印配置中的浓度与反转取值
 */
public class PrintFlags {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final boolean FLAG_TRUE = true;
    public static final boolean FLAG_FALSE = false;
}
