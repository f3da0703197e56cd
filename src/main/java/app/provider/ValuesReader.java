/*
 * Reads typed values from a ContentValues, returning a default when a key is missing or its value
 * cannot be converted.
 */
package app.provider;

import android.content.ContentValues;

public class ValuesReader {

    public ContentValues values;

    public ValuesReader(ContentValues values) {
        this.values = values;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // The default is used only when ContentValues returns null, meaning the key is absent or
        // its value cannot be converted. The numeric getters below follow the same rule.
        return values.getAsBoolean(key) != null ? values.getAsBoolean(key) : defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return values.getAsInteger(key) != null ? values.getAsInteger(key) : defaultValue;
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return values.getAsLong(key) != null ? values.getAsLong(key) : defaultValue;
    }

    public String getString(String key) {
        return values.getAsString(key);
    }
}
