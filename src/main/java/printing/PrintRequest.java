/*
 * Bundles the ordered contents to print with one callback for the whole request, built through
 * PrintRequestBuilder.
 */
package printing;

import java.util.ArrayList;
import java.util.List;

public class PrintRequest {
    private List<PrintContent> items;
    private PrintCallback callback;

    public PrintRequest(PrintRequestBuilder builder) {
        // The builder's list is taken by reference, so items added to the builder after build also
        // appear in this request.
        this.items = builder.items;
        this.callback = builder.callback;
    }

    public List<PrintContent> getItems() {
        return items;
    }

    public PrintCallback getCallback() {
        return callback;
    }

    public static class PrintRequestBuilder {
        private List<PrintContent> items;
        private PrintCallback callback;

        public PrintRequestBuilder() {
            items = new ArrayList<PrintContent>();
        }

        public PrintRequestBuilder addItem(PrintContent item) {
            this.items.add(item);
            return this;
        }

        public PrintRequest build() {
            return new PrintRequest(this);
        }

        public PrintRequestBuilder setCallback(PrintCallback callback) {
            this.callback = callback;
            return this;
        }
    }

}
