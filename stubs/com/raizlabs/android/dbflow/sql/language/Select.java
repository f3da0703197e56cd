// Stand-in for DBFlow 3's Select: SELECT of the given methods (or *) from a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final String columns;

    public Select(Method... methods) {
        if (methods == null || methods.length == 0) {
            columns = "*";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < methods.length; i++) {
                if (i > 0) {
                    builder.append(',');
                }
                builder.append(methods[i]);
            }
            columns = builder.toString();
        }
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(columns, table);
    }
}
