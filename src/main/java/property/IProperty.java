package property;

import y4.f_2;

/**
 * A model column (DBFlow's property, y4.f_2). A class, not an interface, so that an array of
 * these is an array of f_2, as ModelAdapter.getAllColumnProperties returns.
 */
public class IProperty<T> extends f_2<T> {

    public IProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
