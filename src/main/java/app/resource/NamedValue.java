/*
 * Holds a string value with its full name and that name's prefix before the first underscore; for
 * example, "price_v2" gives "price".
 */
package app.resource;

public class NamedValue {
    public final String fullName;
    public final String value;
    public final String baseName;

    public NamedValue(String fullName, String value) {
        this.fullName = fullName;
        this.value = value;
        this.baseName = extractBaseName(fullName);
    }

    private String extractBaseName(String fullName) {
        return fullName.split("_")[0];
    }
}
