// Stand-in for the Urovo POS thermal printer: each printed page is kept as lines of text that getPrintedPages gives back.
package android.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterManager {

    /** The printPage answer when setPaperOut(true): no paper. */
    public static final int STATUS_NO_PAPER = -1;

    private static final List<List<String>> printed = Collections.synchronizedList(new ArrayList<List<String>>());
    private static volatile boolean paperOut;

    private List<String> page = new ArrayList<>();

    /** Makes the printer report that it has no paper (or has it again). */
    public static void setPaperOut(boolean out) {
        paperOut = out;
    }

    /** The pages printed so far, oldest first; each line is "text ...", "barcode ..." or "line". */
    public static List<List<String>> getPrintedPages() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }

    public static void clearPrintedPages() {
        printed.clear();
    }

    public int setupPage(int width, int height) {
        page = new ArrayList<>();
        return 0;
    }

    /** Returns the height drawn, in dots. */
    public int drawTextEx(String text, int x, int y, int width, int height, String fontName, int fontSize,
                          int rotate, int style, int format) {
        page.add("text " + text);
        return fontSize;
    }

    public int prn_drawLine(int x0, int y0, int x1, int y1, int lineWidth) {
        page.add("line");
        return 0;
    }

    public int prn_drawBarcode(String data, int x, int y, int barcodeType, int width, int height, int rotate) {
        page.add("barcode " + data);
        return height;
    }

    /** Prints the page set up last: 0, or STATUS_NO_PAPER. */
    public int printPage(int rotate) {
        if (paperOut) {
            return STATUS_NO_PAPER;
        }
        printed.add(Collections.unmodifiableList(new ArrayList<>(page)));
        page = new ArrayList<>();
        return 0;
    }

    public int close() {
        return 0;
    }
}
