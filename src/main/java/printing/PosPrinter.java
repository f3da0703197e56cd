/*
 * Lays out a receipt on a device PrinterManager page and prints it, either synchronously through
 * print or on a new thread through startPrint. Callers fill the shared SimplePrintContent buffer
 * with setTitle, addEntry, setBarcode and setFooter. startPrint hands that buffer to a PrintTask,
 * which prints under printLock and posts a message code to handler, and handler turns that code
 * into a PrintCallback call. print draws from top to bottom with a running y offset: title, one
 * wrapped block per entry, barcode, then footer and a rule, and maps the printPage status to a
 * PrintResult.
 */
package printing;

import android.content.Context;
import android.device.PrinterManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solnorix.posmanager.printer.PrintResult;
import app.device.DeviceUtils2;
import net.jalvovia.tracking.Tracker2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PosPrinter implements Printer2 {
    /**
     * Width units used by wrapText and textWidth: a full-width char counts 1.0 and a half-width
     * one 0.5, so WRAP_CHARS of 17 fits 17 full-width or 34 half-width chars per line.
     */
    private static final float HALF_WIDTH_CHAR_WIDTH = 0.5f;
    private static final float FULL_WIDTH_CHAR_WIDTH = 1.0f;
    /**
     * Message codes that PrintTask posts to handler, together with MSG_SUCCESS (1) and MSG_FAILED
     * (2); each maps to one callback call in handleMessage.
     */
    private static final int MSG_NO_PAPER = 3;
    private static final int MSG_OVERHEATED = 4;
    private static final int MSG_LOW_VOLTAGE = 5;
    private static final int MSG_SUCCESS = 1;
    private static final String FONT_NAME = "arial";
    private static final String FONT_PATH_BOLD = "/system/fonts/DroidSans-Bold.ttf";
    private static final int UNSET = -1;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");

    /**
     * Page width in dots, passed to setupPage and used as the length of the footer rule.
     */
    private static final int PAGE_WIDTH = 384;

    private static final int FONT_SIZE = 24; // 打印的字体
    private static final int LINE_HEIGHT = 30; // 行间距
    private static final int PADDING_TOP = 10; // 距离顶部的空白
    private static final int BOTTOM_SPACE = 38; // 单据底部空白
    private static final int MARGIN_LEFT = 5; // 左边的空白
    private static final int WRAP_CHARS = 17; // 每行字数
    private static final int MSG_FAILED = 2;
    /**
     * Negative values from printPage that print maps to specific PrintResult errors.
     */
    private static final int STATUS_NO_PAPER = -1;
    private static final int STATUS_OVERHEATED = -2;
    private static final int STATUS_LOW_VOLTAGE = -3;
    /**
     * Barcode arguments for prn_drawBarcode; print advances the offset by BARCODE_HEIGHT after
     * drawing a barcode.
     */
    private static final int BARCODE_WIDTH = 58;
    private static final int BARCODE_HEIGHT = 280;
    /**
     * Number of trailing characters that maskNumber keeps.
     */
    private static final int MASK_THRESHOLD = 9;
    private PrinterManager printerManager;
    /**
     * Held while a PrintTask runs print, so two started tasks never drive the printer at the same
     * time.
     */
    private final Object printLock = new Object();
    private PrintCallback callback;

    /**
     * Set by initPrinter; it is true only when a PrinterManager was created for a supported
     * device.
     */
    private boolean available = true;
    private Context context;
    /**
     * Created once in the constructor and reused across prints, until clearContent empties it.
     */
    private SimplePrintContent buffer = null;

    @Deprecated
    public PosPrinter(Context context) {
        // context must be set before initPrinter, because isSupportedDevice reads it.
        this.context = context;

        initPrinter();
        buffer = new SimplePrintContent();
    }

    /**
     * 构建与文本等宽的空白
     */
    private String buildPadding(String str) {
        float leftWidth = textWidth(str);
        int blankCount = (int) (leftWidth * 2);
        String s = new String();
        for (int i = 0; i <= blankCount; i++) {
            s = s + " ";
        }
        return s;
    }

    /**
     * 画一个属性，返回占用的高度
     */
    private int drawEntry(String key, String val, int top) {
        int space = 0;
        int left;
        boolean isTitle = true;
        int offset = 0;

        left = MARGIN_LEFT;

        // Key and value are joined with no separator and wrapped as one string; each wrapped line
        // is drawn LINE_HEIGHT below the previous one.
        List<String> lst = wrapText(key + val, WRAP_CHARS);
        for (String txt : lst) {
            if (isTitle) {
                printerManager.drawTextEx(txt, left + space, top + offset, -1, -1, FONT_NAME, FONT_SIZE, 0, 0, 1);
                isTitle = false;
            } else {
                printerManager.drawTextEx(txt, left + space, top + offset, -1, -1, FONT_NAME, FONT_SIZE, 0, 0, 1);
            }

            offset += LINE_HEIGHT;
        }

        // The returned height is one LINE_HEIGHT per wrapped line plus an 8-dot gap. For example,
        // a 40-char ASCII key plus value wraps into lines of 34 and 6 chars, giving 2 × 30 + 8 =
        // 68. An empty key plus value returns 8.
        return offset + 8;
    }

    private boolean isFullWidth(char c) {
        // Any char above 0xFF counts as full width, not only CJK ideographs.
        return c > 0xFF;
    }

    private float charWidth(char c) {
        return isFullWidth(c) ? FULL_WIDTH_CHAR_WIDTH : HALF_WIDTH_CHAR_WIDTH;
    }

    private float textWidth(String text) {
        float w = 0;
        for (char c : text.toCharArray()) {
            w += charWidth(c);
        }
        return w;
    }

    /**
     * Created without a Looper, so it is bound to the looper of the thread that builds this
     * printer, and every callback runs on that thread. A message code not listed here is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    if (callback != null) {
                        callback.onSuccess();
                    }

                    break;
                case MSG_FAILED:
                    if (callback != null) {
                        callback.onFailed("Print Error");
                    }

                    break;
                case MSG_NO_PAPER:
                    if (callback != null) {
                        callback.onFailed("No Paper");
                    }

                    break;
                case MSG_OVERHEATED:
                    if (callback != null) {
                        callback.onFailed("OverHeated");
                    }

                    break;
                case MSG_LOW_VOLTAGE:
                    if (callback != null){
                        callback.onFailed("Low Voltage");
                    }

                    break;
            }
        }
    };

    /**
     * printerManager starts as null, so on the first call only isSupportedDevice decides. An
     * unsupported device leaves printerManager null, and print then returns FAILED.
     */
    private void initPrinter() {
        if (printerManager == null && isSupportedDevice()) {
            printerManager = new PrinterManager();
            available = true;
        } else {
            available = false;
        }
    }

    @Override
    public int getStatus(){
        // todo 获取打印机状态
        return  0;
    }

    private List<String> splitFixed(String str, int count) {
        List<String> result = new ArrayList<String>();

        if (!TextUtils.isEmpty(str) && count > 0) {

            int len = str.length();

            int start = 0;
            int end = 0;

            for (int i = 0; i * count < len; i++) {
                // 从0开始截断
                // 这里避免出现切出右越界的情况。
                start = (i * count) + 0;
                end = start + count < len - 1 ? start + count : len;
                // 将截断的字符串加入到result中
                result.add(str.substring(start, end));
            }
        }

        return result;
    }

    /**
     * A line ends as soon as its summed width reaches or passes wrapWidth. For example, a
     * full-width char arriving at width 16.5 makes a 17.5-wide line. Null or empty text, or a
     * wrapWidth of 0 or less, yields an empty list.
     */
    private List<String> wrapText(String original, int wrapWidth) {
        List<String> wrappting = new ArrayList<String>();

        if (!TextUtils.isEmpty(original) && wrapWidth > 0) {
            char[] ori = original.toCharArray();

            // Sized at twice wrapWidth because the narrowest char is 0.5 wide: at most wrapWidth ×
            // 2 chars can be added before the width reaches the limit and the buffer is flushed.
            char[] buffer = new char[wrapWidth * 2];
            float curWidth = 0;
            int bufferIdx = 0;

            for (char c : ori) {
                buffer[bufferIdx++] = c;
                curWidth += charWidth(c);

                if (curWidth >= wrapWidth) {
                    // The unfilled tail of the array holds NUL chars. trim removes them along with
                    // leading and trailing spaces, so spaces at a line break are also dropped.
                    String s = (new String(buffer)).trim();
                    wrappting.add(s);
                    buffer = new char[wrapWidth * 2];
                    bufferIdx = 0;
                    curWidth = 0;
                }
            }

            // Whatever stayed below the width limit becomes the last line. If the loop has just
            // flushed, the buffer is all NUL and trims to empty, so no blank line is added.
            String lastRow = (new String(buffer)).trim();

            if (lastRow.length() > 0) {
                wrappting.add(lastRow);
            }
        }

        return wrappting;
    }

    public void reset() { }

    public void release() { }

    @Override
    public void setCallback(PrintCallback callback) {
        this.callback = callback;
    }

    @Override
    public PrintResult print(PrintContent content) {
        // print returns its result and never calls the callback itself; PrintTask reports the
        // result through handler. Null content is tracked and rejected before the printer is
        // touched.
        if (content == null) {
            Tracker2.getInstance().track("pos_printer", "print_no_object_failed");
            return PrintResult.FAILED;

        }
        LinkedHashMap<String, String> entries = content.getEntries();
        PrintResult result;
        if (printerManager != null) {
            printerManager.setupPage(PAGE_WIDTH, UNSET);

            // offset is the y position in dots of the next item; each draw below uses it and then
            // advances it. For example, with a title, the title is drawn at y 10 and the first
            // entry starts at 10 + 30 + 8 = 48.
            int offset = 0;
            int space = 0;

            // 绘制标题
            String title = content.getTitle();

            if (!TextUtils.isEmpty(title)) {
                offset += PADDING_TOP;
                offset += space;
                // The title uses the bold font file path instead of FONT_NAME and is drawn one
                // size larger.
                printerManager.drawTextEx(title, MARGIN_LEFT, offset, -1, -1, FONT_PATH_BOLD, FONT_SIZE + 1, 0, 0, 1);
                offset += LINE_HEIGHT + 8;
            } else {
                offset += PADDING_TOP;
            }

            for (Map.Entry<String, String> entry : entries.entrySet()) {
                // drawEntry returns the height it used, so entries stack without overlapping.
                offset += drawEntry(entry.getKey(), entry.getValue(), offset);
            }

            String barcode = content.getBarcode();
            if (!TextUtils.isEmpty(barcode)) {
                // The barcode is drawn at x 70, starting at the current offset.
                printerManager.prn_drawBarcode(barcode, 70, offset, BARCODE_WIDTH, 8, BARCODE_HEIGHT, 0);
                offset += BARCODE_HEIGHT;
            }

            // 绘制页脚
            String footer = content.getFooter();

            // With SimplePrintContent this block always runs, because its getFooter returns a
            // single space instead of an empty string.
            if (!TextUtils.isEmpty(footer)) {
                printerManager.drawTextEx(footer, MARGIN_LEFT, offset, -1, -1, FONT_NAME, FONT_SIZE, 0, 0, 1);

                // 页脚下方留白后画线
                offset += BOTTOM_SPACE;
                // The footer area takes BOTTOM_SPACE three times, 38 + 76 = 114 dots below the
                // footer's top, and the rule is drawn there across the full PAGE_WIDTH.
                offset += BOTTOM_SPACE * 2;
                printerManager.prn_drawLine(0, offset, PAGE_WIDTH, offset, 1);
            }

            // The three negative statuses map to specific errors. Any other negative value is a
            // general failure.
            int status = printerManager.printPage(0);
            // The printer is closed right after printPage and before the status is examined,
            // whatever that status is.
            printerManager.close();

            if (status == STATUS_NO_PAPER) {
                Tracker2.getInstance().track("pos_printer", "print_no_paper_failed");
                result = PrintResult.ERR_NO_PAPER;
            } else if (status == STATUS_OVERHEATED) {
                Tracker2.getInstance().track("pos_printer", "print_overheated_failed");
                result = PrintResult.ERR_OVERHEATED;
            } else if (status == STATUS_LOW_VOLTAGE){
                Tracker2.getInstance().track("pos_printer","print_low_voltage_failed");
                result = PrintResult.ERR_LOW_VOLTAGE;
            } else if (status < 0) {
                Tracker2.getInstance().track("pos_printer", "print_failed");
                result = PrintResult.FAILED;
            } else {
                Tracker2.getInstance().track("pos_printer", "print_success");
                result = PrintResult.SUCCESS;
            }
        } else {
            // Without a PrinterManager nothing is drawn, and the attempt is tracked as a plain
            // failure.
            Tracker2.getInstance().track("pos_printer", "print_failed");
            result = PrintResult.FAILED;
        }

        return result;
    }

    /**
     * 清空打印内容，但不打印
     *
     */
    public void clearContent() {
        // Empties the title, footer, barcode and entries of the shared buffer, so a later
        // startPrint prints only new content.
        buffer.clear();
    }

    public String formatTime(long time) {
        return dateFormat.format(new Date(time));
    }

    /**
     * 只保留末尾9位，前面用***代替。
     *
     */
    public String maskNumber(String id) {
        int count = MASK_THRESHOLD;
        // For example, "1234567890123" becomes "***567890123". An id of nine or fewer characters
        // is returned unchanged, and a null id throws NullPointerException.
        return id.length() > count ? "***" + id.substring(id.length() - count, id.length()) : id;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isSupportedDevice() {
        return DeviceUtils2.isSupportedModel(context);
    }

    /**
     * 开线程打印
     *
     */
    public synchronized void startPrint() {
        if (buffer != null) {
            // The task gets the buffer object itself, not a copy, so changing or clearing the
            // buffer before the callback fires changes what is printed.
            PrintTask task = new PrintTask(buffer);
            Thread t = new Thread(task);
            // If the thread fails to start, the failure is only tracked and logged; no callback is
            // sent.
            try {
                t.start();
            } catch (Exception e) {
                Tracker2.getInstance().track("pos_printer", "print_failed_in_thread");
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(MSG_FAILED);
        }
    }

    public void setFooter(String footer) {
        buffer.setFooter(footer);
    }

    public void setBarcode(String barcode) {
        buffer.setBarcode(barcode);
    }

    public void addEntry(String key, String value) {
        buffer.addEntry(key, value);
    }

    public void setEntries(LinkedHashMap<String, String> entries) {
        buffer.setEntries(entries);
    }

    public void setTitle(String title) {
        buffer.setTitle(title);
    }

    /**
     * Runs one print on its own thread and turns the result into a handler message, so the
     * callback runs on the handler's thread.
     */
    public class PrintTask implements Runnable {

        private PrintContent content;

        public PrintTask(PrintContent content) {
            this.content = content;
        }

        @Override
        public void run() {
            PrintResult result;
            synchronized (printLock) {
                result = print(content);
            }

            if (PrintResult.SUCCESS.equals(result)) {
                handler.sendEmptyMessage(MSG_SUCCESS);
            }else if (PrintResult.ERR_NO_PAPER.equals(result)) {
                handler.sendEmptyMessage(MSG_NO_PAPER);
            } else if (PrintResult.ERR_OVERHEATED.equals(result)) {
                handler.sendEmptyMessage(MSG_OVERHEATED);
            } else if (PrintResult.ERR_LOW_VOLTAGE.equals(result)){
                handler.sendEmptyMessage(MSG_LOW_VOLTAGE);
            } else {
                handler.sendEmptyMessage(MSG_FAILED);
            }
        }
    }
}
