/*
 * Wraps a list of strings, exposed both as a public field and through a getter.
 */
package app.homepage.model;

import java.util.List;

public class ItemList {

    public List<String> items;

    public ItemList(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }
}
