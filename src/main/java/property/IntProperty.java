/*
 * An Integer-typed DBFlow column, named by its table class and column.
 */
package property;

/** An int column. */
public class IntProperty extends BaseProperty<Integer> {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
