/*
 * Prints the text groups of an InstallResult's request on a built-in POS printer and reports the
 * outcome as an ErrorCode through a PrintErrorListener. printItem stores the task and listener and
 * checks for a printer and for content. It then lays each group out top to bottom: a bold first
 * line, wrapped following lines, a gap and a full-width rule. The printPage status, or any
 * exception, is mapped to an ErrorCode, tracked and passed to notifyResult. The manager exists
 * only on supported models and is rebuilt after a print throws.
 */
package printer.pos;

import android.content.Context;
import android.device.PrinterManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.bugly.crashreport.CrashReport;
import com.solnorix.posmanager.exception.PrinterException;
import com.solnorix.posmanager.printer.ErrorCode;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUtils2;
import logging.LoggingKt;
import net.jalvovia.tracking.Tracker2;
import plugin.install.InstallResult;
import printing.PrintDispatcher;
import printing.PrintErrorListener;

/**
 * POS打印，实现步骤：
 * <pre>
 *     1. 初始化{@link PrinterManager}
 *     2. 按行绘制打印文本内容
 *     3. 执行打印
 *     4. 结果回调（InstallResult & PrinterListener）
 * </pre>
 *
 */

public class PosPrinter implements PrintDispatcher {

    public static final int FONT_SIZE = 24; // 打印字体大小
    public static final int PAPER_WIDTH = 384; // 纸宽度
    public static final int MARGIN_X = 5; // 左边距
    public static final int BARCODE_HEIGHT = 280; // 条形码及左右边距占用的空间
    public static final int LINE_HEIGHT = 30; // 每行高度
    public static final int LINE_GAP = 9; // 文字行间距
    public static final int WRAP_WIDTH = 17; // 文字换行宽度
    public static final int ROW_HEIGHT = 38; // 每行的高度（即每行数据部分的高度）
    /**
     * Widths are in units of one wide character, so a line of WRAP_WIDTH 17 holds 17 wide or 34
     * narrow characters.
     */
    public static final float WIDE_CHAR_WIDTH = 1f; // 中文字符占用宽度
    public static final float NARROW_CHAR_WIDTH = 0.5f; // 英文字符占用宽度
    public static final String FONT_PATH_BOLD = "/system/fonts/DroidSans-Bold.ttf";
    public static final String FONT_ARIAL = "arial"; // 打印字体
    public static final int UNSET_VALUE = -1; // 未设置的值
    public static final int STATUS_OK = 0;
    public static final int STATUS_NO_PAPER = -1;
    public static final int STATUS_OVERHEATED = -2;
    public static final int STATUS_LOW_VOLTAGE = -3;

    public Context context;
    public PrinterManager printerManager;
    public InstallResult printTask;
    public PrintErrorListener listener;

    public PosPrinter(Context context) {
        this.context = context;
        initPrinter();
    }

    /**
     * 初始化打印设备，已初始化或设备不支持时跳过
     */
    private void initPrinter() {
        // Leaves printerManager null on unsupported models, which printItem reports as ERROR_INIT.
        if (printerManager == null && DeviceUtils2.isSupportedModel(context)) {
            printerManager = new PrinterManager();
        }
    }

    private void notifyResult(ErrorCode status) {
        // Writes into printTask first, so this must only run after printItem has stored a task.
        printTask.error = status;
        if (listener != null) {
            listener.onError(status, printTask);
        } else {
            // Without a listener the result would be lost, so it is logged and sent as a caught
            // exception instead.
            LoggingKt.info("PosPrinterListener is null");
            CrashReport.postCatchedException(new PrinterException("printer PosPrinterListener is null"));
        }
    }

    /**
     * 打印文本
     *
     * @param text      需要打印的文本
     * @param firstLineY 文本起始纵坐标
     * @return 占用的高度
     */
    private int printWrappedText(String text, int firstLineY) {
        // Empty text still reserves one line of height without drawing anything.
        if (StringUtil.isEmpty(text)) {
            return LINE_HEIGHT;
        }

        int h = 0;
        for (String wrap : wrapText(text, WRAP_WIDTH)) {
            printerManager.drawTextEx(wrap, MARGIN_X, firstLineY + h, UNSET_VALUE, UNSET_VALUE,
                    FONT_ARIAL, FONT_SIZE, 0, 0, 1);
            h += LINE_HEIGHT;
        }
        // Each wrapped piece takes LINE_HEIGHT, and 8 more units of padding follow, so 20 Chinese
        // characters wrap into 17 + 3, which is two lines, and return 68.
        h += 8;
        return h;
    }

    /**
     * 获取字符的宽度
     *
     * @param c 字符
     * @return 字符的宽度
     */
    private float charWidth(char c) {
        if (isWideChar(c)) {
            return WIDE_CHAR_WIDTH;
        }
        return NARROW_CHAR_WIDTH;
    }

    /**
     * 判断是否是宽字符
     *
     * @param c 字符
     * @return 是否是宽字符
     */
    private boolean isWideChar(char c) {
        // Characters above 0xFF, outside Latin-1, count as wide, so 'A' is 0.5 and a CJK character
        // is 1.
        return c > 0xFF;
    }

    @Override
    public void recover() {
    }

    /**
     * 判断是否需要重连
     *
     * @return 始终为false
     */
    @Override
    public boolean needsRecovery() {
        return false;
    }

    /**
     * 将字符串换行
     *
     * @param source      需要换行的字符串
     * @param wrapPerLine 每行字符个数
     * @return 换行后的字符串列表。
     */
    private List<String> wrapText(String source, int wrapPerLine) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(source)
                || wrapPerLine <= 0) {
            return result;
        }

        float width = 0;
        // Sized for the most characters a piece can hold: all narrow, 2 × wrapPerLine of them
        // reach the width exactly.
        char[] buffer = new char[wrapPerLine * 2];
        int index = 0;
        for (char c : source.toCharArray()) {
            buffer[index] = c;
            index++;
            width += charWidth(c);
            // A piece closes once its width reaches the limit, so it can run over by half a unit:
            // 33 narrow letters (16.5) followed by one CJK character give 17.5.
            if (width >= wrapPerLine) {
                String one = new String(buffer);
                // Unfilled buffer slots are NUL characters, which trim removes along with leading
                // and trailing spaces.
                result.add(one.trim());
                buffer = new char[wrapPerLine * 2];
                index = 0;
                width = 0;
            }
        }

        String remainder = new String(buffer).trim();
        // If the text ended exactly at a break, the fresh buffer trims to empty and no extra piece
        // is added; 40 ASCII letters give pieces of 34 and 6.
        if (remainder.length() > 0) {
            result.add(remainder);
        }
        return result;
    }

    /**
     * 开始打印
     *
     * @param task     打印任务 {@link InstallResult}
     * @param listener 打印结果监听器
     */
    @Override
    public void printItem(@NonNull final InstallResult task,
                          @NonNull final PrintErrorListener listener) {
        // Stored before any check so that every early return can still report through
        // notifyResult.
        this.listener = listener;
        this.printTask = task;

        if (printerManager == null) {
            LoggingKt.info("printer is null");
            CrashReport.postCatchedException(new PrinterException("printer is null, init fault"));
            notifyResult(ErrorCode.ERROR_INIT);
            return;
        }

        if (task.request == null || CollectionsUtil.isEmpty(task.request.dependencyGroups)) {
            Tracker2.getInstance().track("pos_printer", "print_no_object_failed");
            notifyResult(ErrorCode.ERROR_NO_CONTENT);
            LoggingKt.info("no print content");
            CrashReport.postCatchedException(new PrinterException("no print content"));
            return;
        }

        int result;
        try {
            // 打印页配置，指定宽高。未指定高度时写UNSET_VALUE
            printerManager.setupPage(PAPER_WIDTH, UNSET_VALUE);

            // y is the running top of the next line: a bold first line advances ROW_HEIGHT, and
            // later lines advance by their wrapped height. One group of a heading and "abc" draws
            // at 10 and 48, reaches 86, and puts the rule at 86 + 76 = 162.
            int y = 10;
            for (List<String> group : task.request.dependencyGroups) {
                for (int i = 0; i < group.size(); i++) {
                    String line = group.get(i);
                    if (i == 0) {
                        printerManager.drawTextEx(line, MARGIN_X, y, UNSET_VALUE, UNSET_VALUE,
                                FONT_PATH_BOLD, 25, 0, 0, 1);
                        y += ROW_HEIGHT;
                    } else {
                        y += printWrappedText(line, y);
                    }
                }

                y += 2 * ROW_HEIGHT;
                printerManager.prn_drawLine(0, y, PAPER_WIDTH, y, 1);
            }

            // 执行打印，打印结果有多种，具体参见STATUS_*定义
            result = printerManager.printPage(0);
            printerManager.close();

            LoggingKt.info( "print result: " + result);
        } catch (Exception e) {
            LoggingKt.info( "exception: " + e.getMessage());
            // The device is closed and the manager dropped, so initPrinter creates a fresh one.
            try {
                // A failing close is logged and ignored so that the reset below still happens.
                printerManager.close();
            } catch (Exception closeError) {
                LoggingKt.info("close exception: " + closeError.getMessage());
            }
            printerManager = null;
            initPrinter();
            Tracker2.getInstance().track("pos_printer", "print_failed");
            CrashReport.postCatchedException(new PrinterException("printer exception", e));
            notifyResult(ErrorCode.ERROR_UNKNOWN);
            return;
        }

        // Every non-OK status is sent as a caught exception before it is mapped.
        if (result != STATUS_OK) {
            CrashReport.postCatchedException(
                    new PrinterException("print fault result is " + result));
        }

        // Only success marks the task. No paper has its own code, while overheating, low voltage
        // and any other status all become ERROR_UNKNOWN, told apart only by their tracking events.
        if (result == STATUS_OK) {
            Tracker2.getInstance().track("pos_printer", "print_success");
            // 打印成功
            task.success = true;
            notifyResult(ErrorCode.CODE_SUCCESS);
        } else if (result == STATUS_NO_PAPER) {
            Tracker2.getInstance().track("pos_printer", "print_no_paper_failed");
            notifyResult(ErrorCode.ERROR_NO_PAPER);
        } else if (result == STATUS_OVERHEATED) {
            Tracker2.getInstance().track("pos_printer", "print_overheated_failed");
            notifyResult(ErrorCode.ERROR_UNKNOWN);
        } else if (result == STATUS_LOW_VOLTAGE) {
            Tracker2.getInstance().track("pos_printer", "print_low_voltage_failed");
            notifyResult(ErrorCode.ERROR_UNKNOWN);
        } else {
            Tracker2.getInstance().track("pos_printer", "print_failed");
            notifyResult(ErrorCode.ERROR_UNKNOWN);
        }

    }

}
