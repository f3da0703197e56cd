package printing;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * Holds one receipt's title, footer, barcode and ordered entries in mutable fields, with a builder
 * that fills them all at once.
 */
public class SimplePrintContent implements PrintContent {
    private String barcode;
    private String title = "";
    private String footer = "";
    private LinkedHashMap<String, String> entries;

    public SimplePrintContent() {
        this.barcode = "";
        this.entries = new LinkedHashMap<>();
    }

    @Override
    public String getBarcode() {
        // A null or empty barcode is returned as null, so PosPrinter.print skips the barcode.
        if (!TextUtils.isEmpty(barcode)) {
            return barcode;
        }
        return null;
    }

    @Override
    public LinkedHashMap<String, String> getEntries() {
        return entries;
    }

    @Override
    public String getFooter() {
        if (!TextUtils.isEmpty(footer)) {
            return footer;
        } else {
            // An empty footer comes back as a single space, which TextUtils.isEmpty does not treat
            // as empty, so PosPrinter.print still draws the footer block and rule.
            return " ";
        }
    }

    @Override
    public void addEntry(String key, String value) {
        // If the key or value is null or empty, the key is stored with an empty value. A repeated
        // key replaces its value but keeps its first position in the LinkedHashMap.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            entries.put(key, value);
        } else {
            entries.put(key, "");
        }
    }

    public void clear() {
        this.title = "";
        this.footer = "";
        this.barcode = "";
        this.entries.clear();
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setEntries(LinkedHashMap<String, String> entries) {
        // Clears the map currently held, which may be one a caller passed earlier, then keeps the
        // given map itself; passing null makes getEntries return null.
        this.entries.clear();
        this.entries = entries;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public static class SimplePrintContentBuilder {
        private String barcode;
        private String title;
        private String footer;
        private LinkedHashMap<String, String> entries;

        public SimplePrintContentBuilder() {
            entries = new LinkedHashMap<String, String>();
        }

        public SimplePrintContent build() {
            SimplePrintContent content = new SimplePrintContent();
            // Builder fields left unset are passed as null, so the built content can have a null
            // title or footer.
            content.setTitle(title);
            content.setFooter(footer);
            content.setBarcode(barcode);
            // The builder's own map becomes the content's entries, so later entry calls on this
            // builder also change the built content.
            content.setEntries(entries);
            return content;
        }

        public SimplePrintContentBuilder footer(String str) {
            this.footer = str;
            return this;
        }

        public SimplePrintContentBuilder entry(String key, String val) {
            entries.put(key, val);
            return this;
        }

        public SimplePrintContentBuilder barcode(String str) {
            this.barcode = str;
            return this;
        }

        public SimplePrintContentBuilder title(String str) {
            this.title = str;
            return this;
        }
    }
}
