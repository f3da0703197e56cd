// Stand-in for DBFlow 3's Select under an obfuscated name (v_2; z = from): SELECT * from a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class v_2 {
    /** from(table). */
    public <T> Where<T> z(Class<T> table) {
        return new Select().from(table);
    }
}
