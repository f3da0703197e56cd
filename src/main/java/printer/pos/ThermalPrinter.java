/*
 * Prints a PrintContent on a built-in thermal printer: an optional bold title, each key and value
 * entry wrapped into lines, an optional barcode, and an optional footer closed by a full-width
 * rule. print returns a PrintResult and also reports it to the PrintCallback set through
 * setCallback; no paper, overheating and low voltage have their own results. A missing printer
 * manager, as on unsupported models, makes every print fail.
 */
package printer.pos;

import android.content.Context;
import android.device.PrinterManager;
import android.text.TextUtils;

import com.solnorix.posmanager.printer.PrintResult;

import app.device.DeviceUtils2;
import net.jalvovia.tracking.Tracker2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import printing.PrintCallback;
import printing.PrintContent;
import printing.Printer2;

/**
 * 热敏打印机实现，实现步骤：
 * <pre>
 *     1. 初始化{@link PrinterManager}
 *     2. 按行绘制打印文本内容
 *     3. 执行打印
 *     4. 结果回调
 * </pre>
 *
 */

public class ThermalPrinter implements Printer2 {

    public static final int FONT_SIZE = 24; // 打印字体大小
    public static final int PAPER_WIDTH = 384; // 纸宽度
    public static final int MARGIN_X = 5; // 左边距
    public static final int BARCODE_HEIGHT = 280; // 条形码及左右边距占用的空间
    public static final int BARCODE_TOP = 58;
    public static final int LINE_HEIGHT = 30; // 每行高度
    public static final int LINE_GAP = 9; // 文字行间距
    public static final int WRAP_WIDTH = 17; // 文字换行宽度
    public static final int ROW_HEIGHT = 38; // 每行的高度（即每行数据部分的高度）
    /**
     * Widths are in units of one wide character, so WRAP_WIDTH 17 fits 17 wide or 34 narrow
     * characters on a line.
     */
    public static final float WIDE_CHAR_WIDTH = 1f; // 中文字符占用宽度
    public static final float NARROW_CHAR_WIDTH = 0.5f; // 英文字符占用宽度
    public static final String FONT_PATH_BOLD = "/system/fonts/DroidSans-Bold.ttf";
    public static final String FONT_ARIAL = "arial"; // 打印字体
    public static final int UNSET_VALUE = -1; // 未设置的值
    public static final int STATUS_NO_PAPER = -1;
    public static final int STATUS_OVERHEATED = -2;
    public static final int STATUS_LOW_VOLTAGE = -3;

    /**
     * Optional; with none set, print still returns its result but nobody is notified.
     */
    public PrintCallback listener;

    public Context context;
    public boolean available = true;
    public PrinterManager printerManager;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");

    public ThermalPrinter(Context context) {
        this.context = context;
        initPrinter();
    }

    /**
     * 初始化打印设备，已初始化或设备不支持时跳过
     */
    private void initPrinter() {
        // available becomes true only when this call creates the manager; an unsupported model
        // leaves the manager null and available false.
        if (printerManager == null && DeviceUtils2.isSupportedModel(context)) {
            printerManager = new PrinterManager();
            available = true;
        } else {
            available = false;
        }
    }

    /**
     * Both notifiers do nothing when no callback is set.
     */
    private void notifyFailed(String msg) {
        if (listener != null) {
            listener.onFailed(msg);
        }
    }

    private void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * 打印文本
     *
     * @param key  键
     * @param value     值
     * @param firstLineY     文本需要打印到的纵坐标
     * @return 文本占用的高度
     */
    private int printLine(String key, String value, int firstLineY) {
        boolean printKey = true;
        int h = 0;
        // Key and value are joined with no separator before wrapping, so a long pair flows across
        // lines. For key 名称： (3 wide) and value 12.50 (2.5) the width is 5.5, giving one line and
        // a return of 30 + 8 = 38.
        for (String wrap : wrapText(key + value, WRAP_WIDTH)) {
            if (printKey) {
                printerManager.drawTextEx(wrap, MARGIN_X, firstLineY + h, UNSET_VALUE, UNSET_VALUE,
                        FONT_ARIAL, FONT_SIZE, 0, 0, 1);
                printKey = false;
            } else {
                printerManager.drawTextEx(wrap, MARGIN_X, firstLineY + h, UNSET_VALUE, UNSET_VALUE,
                        FONT_ARIAL, FONT_SIZE, 0, 0, 1);
            }

            h += LINE_HEIGHT;
        }
        // 8 extra units follow each entry; an empty key and value draw nothing and return just 8.
        h += 8;
        return h;
    }


    @Override
    public void setCallback(PrintCallback callback) {
        this.listener = callback;
    }


    @Override
    public PrintResult print(PrintContent printContent) {
        // A null content fails at once without calling the callback.
        if (printContent == null) {
            Tracker2.getInstance().track("pos_printer", "print_no_object_failed");
            return PrintResult.FAILED;
        }

        LinkedHashMap<String, String> entries = printContent.getEntries();
        if (null != printerManager) {
            // 打印页配置，指定宽高。未指定高度时写UNSET_VALUE
            printerManager.setupPage(PAPER_WIDTH, UNSET_VALUE);

            int y = 10;
            String title = printContent.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // 打印标题
                printerManager.drawTextEx(title, MARGIN_X, 10, UNSET_VALUE,
                        UNSET_VALUE, FONT_PATH_BOLD, 25, 0, 0, 1);
                // Content below a title starts at 48, which is the title's top of 10 plus
                // ROW_HEIGHT 38.
                y = 48;
            }

            // 打印内容
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                y += printLine(entry.getKey(), entry.getValue(), y);
            }

            // 打印条形码
            String barcodestr = printContent.getBarcode();
            if (!TextUtils.isEmpty(barcodestr)) {
                // Drawn at x 70 from the current y, after which y moves down by BARCODE_HEIGHT.
                printerManager.prn_drawBarcode(barcodestr, 70, y, BARCODE_TOP, 8, BARCODE_HEIGHT, 0);
                y += BARCODE_HEIGHT;
            }

            String footer = printContent.getFooter();
            if (!TextUtils.isEmpty(footer)) {
                // 打印页脚
                printerManager.drawTextEx(footer, MARGIN_X, y, UNSET_VALUE,
                        UNSET_VALUE, FONT_ARIAL, FONT_SIZE, 0, 0, 1);
                // The rule is drawn 114 below the footer's top.
                y += 114;
                printerManager.prn_drawLine(0, y, PAPER_WIDTH, y, 1);
            }

            // 执行打印，打印结果有多种，具体参见STATUS_*定义
            int result = printerManager.printPage(0);
            // The device is closed after every page, before the status is examined.
            printerManager.close();
            // The three listed negative statuses have their own results. Any other negative return
            // value is a general failure.
            if (result == STATUS_NO_PAPER) {
                // 打印状态-缺纸
                Tracker2.getInstance().track("pos_printer", "print_no_paper_failed");
                notifyFailed("No Paper");
                return PrintResult.ERR_NO_PAPER;
            } else if (result == STATUS_OVERHEATED) {
                // 打印状态-温度过高
                Tracker2.getInstance().track("pos_printer", "print_overheated_failed");
                notifyFailed("Over Heated");
                return PrintResult.ERR_OVERHEATED;
            } else if (result == STATUS_LOW_VOLTAGE) {
                // 打印状态-电压过低
                Tracker2.getInstance().track("pos_printer", "print_low_voltage_failed");
                notifyFailed("Low Voltage");
                return PrintResult.ERR_LOW_VOLTAGE;
            } else if (result < 0) {
                Tracker2.getInstance().track("pos_printer", "print_failed");
                notifyFailed("Print Error");
                return PrintResult.FAILED;
            }
            // 打印成功
            Tracker2.getInstance().track("pos_printer", "print_success");
            // Zero and any positive status reach here and count as success.
            notifySuccess();
            return PrintResult.SUCCESS;
        }

        // Reached only when no printer manager exists.
        Tracker2.getInstance().track("pos_printer", "print_failed");
        notifyFailed("Print Error");
        return PrintResult.FAILED;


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
        // Sized for the longest possible piece, 2 × wrapPerLine narrow characters, which reach the
        // width exactly.
        char[] buffer = new char[wrapPerLine * 2];
        int index = 0;
        for (char c : source.toCharArray()) {
            buffer[index] = c;
            index++;
            width += charWidth(c);
            // A piece closes once its width reaches the limit and can overshoot by half: 33 narrow
            // letters followed by one wide character give 17.5.
            if (width >= wrapPerLine) {
                String one = new String(buffer);
                // trim removes the NUL characters in unfilled slots as well as any leading or
                // trailing spaces.
                result.add(one.trim());
                buffer = new char[wrapPerLine * 2];
                index = 0;
                width = 0;
            }
        }

        String remainder = new String(buffer).trim();
        // A text ending exactly at a break leaves an empty remainder, so no blank piece is added;
        // 40 ASCII letters give pieces of 34 and 6.
        if (remainder.length() > 0) {
            result.add(remainder);
        }
        return result;
    }


    @Override
    public int getStatus() {
        // Always returns 0, whatever the printer's state.
        return 0;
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
}
