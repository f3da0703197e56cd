// Stand-in for DBFlow 3's ForeignKeyReference: which local column references which foreign column.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ForeignKeyReference {
    String columnName();

    String foreignKeyColumnName();
}
