/*
 * Pairs a JSON payload with its full name and a base name, which is the part of the name before
 * the first underscore.
 */
package app.resource;

import org.json.JSONObject;

public class ModuleInfo {
    public final String fullName;
    public final JSONObject data;
    public final String baseName;

    public ModuleInfo(String fullName, JSONObject data) {
        this.fullName = fullName;
        this.data = data;
        this.baseName = extractBaseName(fullName);
    }

    /**
     * Splits on every underscore and keeps the first piece, so "foo_bar_2" gives "foo"; a name
     * without an underscore is kept whole, and a null name throws.
     */
    private String extractBaseName(String fullName) {
        return fullName.split("_")[0];
    }
}
