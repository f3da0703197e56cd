// Stand-in for DBFlow 3's Property: a typed model column (getCursorKey = column name) that makes conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getCursorKey() {
        return columnName;
    }

    private String quoted() {
        return "`" + columnName + "`";
    }

    public Operator eq(T value) {
        return Operator.eq(quoted(), value);
    }

    @SafeVarargs
    public final Operator in(T... values) {
        return Operator.in(quoted(), (Object[]) values);
    }

    @SafeVarargs
    public final Operator notIn(T... values) {
        return Operator.notIn(quoted(), (Object[]) values);
    }
}
