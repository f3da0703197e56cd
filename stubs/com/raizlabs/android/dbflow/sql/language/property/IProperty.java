// Stand-in for DBFlow 3's IProperty: a model column, getCursorKey being its column name.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getCursorKey();
}
