/*
 * Holds two int status codes, 0 and 1, as constants with no behavior.
 */
package printer;

/**
 * 打印机的状态码
 */
public class PrinterStatusCodes {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
}
