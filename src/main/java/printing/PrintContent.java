/*
 * Describes one printable receipt: title, ordered key/value entries, barcode and footer, plus a
 * shared date format and a line limit.
 */
package printing;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;

public interface PrintContent {
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
    int LINE_LIMIT = 9;

    String getBarcode();

    LinkedHashMap<String, String> getEntries();

    String getFooter();

    void addEntry(String key, String value);

    String getTitle();

    void setTitle(String title);
}
