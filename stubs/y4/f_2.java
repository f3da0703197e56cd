// Stand-in for DBFlow 3's Property (under the renamed package y4; A = eq, P0 = in, e1 = notIn, v0 = column name): a typed model column that makes conditions.
package y4;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class f_2<T> implements a {
    private final Class<?> table;
    private final String columnName;

    public f_2(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String v0() {
        return columnName;
    }

    private String quoted() {
        return "`" + columnName + "`";
    }

    /** eq(value). */
    public Operator A(T value) {
        return Operator.eq(quoted(), value);
    }

    /** in(values). */
    @SafeVarargs
    public final Operator P0(T... values) {
        return Operator.in(quoted(), (Object[]) values);
    }

    /** notIn(values). */
    @SafeVarargs
    public final Operator e1(T... values) {
        return Operator.notIn(quoted(), (Object[]) values);
    }
}
