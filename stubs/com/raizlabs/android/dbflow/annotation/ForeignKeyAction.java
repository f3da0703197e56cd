// Stand-in for DBFlow 3's ForeignKeyAction: SQLite's ON UPDATE / ON DELETE actions.
package com.raizlabs.android.dbflow.annotation;

public enum ForeignKeyAction {
    NO_ACTION,
    RESTRICT,
    SET_NULL,
    SET_DEFAULT,
    CASCADE
}
