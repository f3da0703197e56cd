// Stand-in for DBFlow 3's ForeignKeyContainer: the key values of a referenced model, by column.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.LinkedHashMap;
import java.util.Map;

public class ForeignKeyContainer<T> {
    private final Class<T> table;
    private final Map<String, Object> data = new LinkedHashMap<>();

    public ForeignKeyContainer(Class<T> table) {
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    /** column is the app's property (its toString, or IProperty's column name) or a column name. */
    public void put(Object column, Object value) {
        String key = column instanceof IProperty ? ((IProperty) column).getCursorKey() : String.valueOf(column);
        data.put(key, value);
    }

    public Object getValue(String columnName) {
        return data.get(columnName);
    }
}
