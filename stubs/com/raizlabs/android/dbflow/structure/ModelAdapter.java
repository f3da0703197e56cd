// Stand-in for DBFlow 3's ModelAdapter: what a generated adapter fills in, and the saves, inserts, updates and deletes run with it on SQLite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.runtime.ChangeNotifier;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Property[] getAllColumnProperties();

    public abstract Class<T> getModelClass();

    public abstract IProperty getProperty(String columnName);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract T newInstance();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getTableName();

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    /**
     * Nothing in this stub reads this action, and update below is a plain UPDATE, whereas DBFlow's
     * update passes it to SQLite as the conflict algorithm.
     */
    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.ABORT;
    }

    /** The writable database of this model's table. */
    public DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public DatabaseStatement getInsertStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getInsertStatementQuery());
    }

    public boolean exists(T model) {
        return exists(model, getWritableDatabase());
    }

    /**
     * Unlike DBFlow, this stub does not write the new row id back into the model's auto-increment
     * field after a successful insert.
     */
    public long insert(T model) {
        DatabaseStatement statement = getInsertStatement(getWritableDatabase());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                ChangeNotifier.notifyChange(getModelClass(), BaseModel.Action.INSERT);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public boolean update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        StringBuilder sql = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
        List<String> args = new ArrayList<>();
        List<Object> bound = new ArrayList<>();
        int i = 0;
        for (String key : values.keySet()) {
            if (i++ > 0) {
                sql.append(',');
            }
            sql.append('`').append(key).append("`=?");
            bound.add(values.get(key));
        }
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        sql.append(" WHERE ").append(where);
        DatabaseStatement statement = getWritableDatabase().compileStatement(sql.toString());
        try {
            int index = 1;
            for (Object value : bound) {
                bind(statement, index++, value);
            }
            for (String arg : args) {
                statement.bindString(index++, arg);
            }
            boolean updated = statement.executeUpdateDelete() > 0;
            if (updated) {
                ChangeNotifier.notifyChange(getModelClass(), BaseModel.Action.UPDATE);
            }
            return updated;
        } finally {
            statement.close();
        }
    }

    /** An existing row is updated, any other is inserted. */
    public void save(T model) {
        // Here save returns nothing and always sends SAVE, even when the insert fails, whereas
        // DBFlow's save returns whether the row was stored and notifies SAVE only in that case.
        if (!exists(model) || !update(model)) {
            insert(model);
        }
        ChangeNotifier.notifyChange(getModelClass(), BaseModel.Action.SAVE);
    }

    public boolean delete(T model) {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(getTableName()).append(" WHERE ");
        getPrimaryConditionClause(model).appendConditionToQuery(sql, args);
        DatabaseStatement statement = getWritableDatabase().compileStatement(sql.toString());
        try {
            int index = 1;
            for (String arg : args) {
                statement.bindString(index++, arg);
            }
            boolean deleted = statement.executeUpdateDelete() > 0;
            if (deleted) {
                ChangeNotifier.notifyChange(getModelClass(), BaseModel.Action.DELETE);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }

    private static void bind(DatabaseStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else {
            statement.bindString(index, value.toString());
        }
    }
}
