/*
 * A column whose value type is the caller's T; construction records only the table and the name.
 */
package property;

/** A text column. */
public class StringProperty<T> extends BaseProperty<T> {

    public StringProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
