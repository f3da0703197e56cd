// Stand-in for DBFlow 3's Operator / Condition: column, operation and values, written with ? parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Arrays;
import java.util.List;

public class Operator implements SQLOperator {
    private final String column;
    private final String operation;
    private final List<?> values;

    private Operator(String column, String operation, List<?> values) {
        this.column = column;
        this.operation = operation;
        this.values = values;
    }

    /** column = value, or column IS NULL for a null value. */
    public static Operator eq(String column, Object value) {
        return value == null ? new Operator(column, " IS NULL", null) : new Operator(column, "=", Arrays.asList(value));
    }

    public static Operator in(String column, Object... values) {
        return new Operator(column, " IN", Arrays.asList(values));
    }

    public static Operator notIn(String column, Object... values) {
        return new Operator(column, " NOT IN", Arrays.asList(values));
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column).append(operation);
        if (values == null) {
            return;
        }
        boolean list = operation.endsWith("IN");
        if (list) {
            query.append('(');
        }
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                query.append(',');
            }
            query.append('?');
            Object value = values.get(i);
            // Every value is bound as a string, booleans as 1 or 0, and no TypeConverter is
            // consulted, whereas DBFlow converts a value through any converter registered for its
            // type.
            args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        }
        if (list) {
            query.append(')');
        }
    }
}
