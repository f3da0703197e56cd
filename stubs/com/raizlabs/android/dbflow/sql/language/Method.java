// Stand-in for DBFlow 3's Method: an SQL function as a selected column.
package com.raizlabs.android.dbflow.sql.language;

public class Method {
    private final String expression;

    private Method(String expression) {
        this.expression = expression;
    }

    /** count(*). */
    public static Method count() {
        return new Method("COUNT(*)");
    }

    @Override
    public String toString() {
        return expression;
    }
}
