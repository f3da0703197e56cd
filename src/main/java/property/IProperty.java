package property;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * A model column (DBFlow's Property). A class, not an interface, so that an array of
 * these is an array of Property, as ModelAdapter.getAllColumnProperties returns.
 */
public class IProperty<T> extends Property<T> {

    public IProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
