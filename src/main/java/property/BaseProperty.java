package property;

/**
 * Base of the typed columns of a generated _Table class.
 */
public class BaseProperty<T> extends IProperty<T> {

    public BaseProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
