/*
 * A Long-typed DBFlow column, named by its table class and column.
 */
package property;

/** A long column. */
public class LongProperty extends BaseProperty<Long> {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
