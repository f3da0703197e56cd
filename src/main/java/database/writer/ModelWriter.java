/*
 * Writes single models to their table through two adapters. The model adapter supplies the class,
 * table name, insert statements and update conflict action. The table adapter binds values, builds
 * the primary-key clause, checks existence and sets the auto-increment id, so both must be set
 * before any write. Each successful insert, update, delete or save notifies ChangeNotifier, so a
 * save notifies twice. Methods without a database argument use FlowManager's writable database for
 * the model class.
 */
package database.writer;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import db.Database;
import db.Statement;

import model.DbModel;
import model.ModelBinder;
import model.ResponseOption;
import model.ServiceNames;

import notify.ChangeNotifier;

import query.DeleteQuery;
import query.QueryBuilder;

public class ModelWriter<TModel extends DbModel, TTable extends DbModel, TAdapter extends ResponseOption & ModelBinder> {

    /**
     * Inserts report an id; any value above this one counts as a successful insert.
     */
    public static final int INVALID_ID = -1;

    public ServiceNames<TModel> modelAdapter;
    public TAdapter tableAdapter;

    public synchronized boolean delete(@NonNull TTable model) {
        return this.deleteWithDb(model, this.getDefaultDatabase());
    }
    public synchronized boolean deleteWithDb(@NonNull TTable model, @NonNull Database database) {
        DeleteQuery where = QueryBuilder.delete(modelAdapter.getModelClass());
        long deleted = where.where(tableAdapter.getPrimaryConditionClause(model)).executeDelete(database);
        // Any nonzero deleted count counts as success and triggers a DELETE notification.
        final boolean success = deleted != 0;
        if (success) {
            ChangeNotifier.notifyChange(model, tableAdapter, modelAdapter, BaseModel.Action.DELETE);
        }
        // The model's auto-increment id is set to 0 whether or not a row was deleted.
        tableAdapter.updateAutoIncrement(model, 0);
        return success;
    }

    public TAdapter getTableAdapter() {
        return tableAdapter;
    }

    public ServiceNames<TModel> getModelAdapter() {
        return modelAdapter;
    }

    public Database getDefaultDatabase() {
        return FlowManager.getDatabaseForTable(modelAdapter.getModelClass()).getWritableDatabase();
    }

    public synchronized long insert(@NonNull TTable model) {
        // Uses the model adapter's default insert statement rather than compiling one for a given
        // database.
        return this.insertWithStatement(model, this.modelAdapter.getInsertStatement());
    }
    public synchronized long insertWithStatement(@NonNull TTable model, @NonNull Statement statement) {
        tableAdapter.bindToInsertStatement(statement, model);
        long id = statement.executeInsert();

        // E.g. a new row id of 7 is written back into the model and an INSERT is notified; -1
        // leaves the model untouched and notifies nothing.
        if (id > INVALID_ID) {
            tableAdapter.updateAutoIncrement(model, id);
            ChangeNotifier.notifyChange(model, tableAdapter, modelAdapter, BaseModel.Action.INSERT);
        }

        return id;
    }
    public synchronized long insertWithDb(@NonNull TTable model, @NonNull Database database) {
        Statement compiledStatement = modelAdapter.getInsertStatement(database);
        // The statement is compiled for this single call and closed in finally even if the insert
        // throws.
        try {
            return insertWithStatement(model, compiledStatement);
        } finally {
            compiledStatement.close();
        }
    }

    public synchronized void save(@NonNull TTable model) {
        final Database database = getDefaultDatabase();
        saveInternal(model, database, modelAdapter.getInsertStatement(), new ContentValues());
    }

    public synchronized void saveWithDb(@NonNull TTable model, Database database) {
        saveInternal(model, database, modelAdapter.getInsertStatement(database), new ContentValues());
    }

    public synchronized void saveInternal(@NonNull TTable model, Database database, Statement insertStatement, ContentValues cv) {
        // Existence is checked first so an existing row is updated in place; a missing row, or an
        // update that changed zero rows, leads to an insert. E.g. exists is true but the update
        // returns 0, the insert returns -1: success stays false and no SAVE is notified.
        boolean success = tableAdapter.exists(model, database);
        if(success) {
            success = updateInternal(model, database, cv);
        }

        if(!success) {
            success = insertWithStatement(model, insertStatement) > INVALID_ID;
        }

        if (success) {
            ChangeNotifier.notifyChange(model, tableAdapter, modelAdapter, BaseModel.Action.SAVE);
        }
    }

    public void setTableAdapter(TAdapter adapter) {
        this.tableAdapter = adapter;
    }

    public void setModelAdapter(ServiceNames<TModel> adapter) {
        this.modelAdapter = adapter;
    }

    public synchronized boolean update(@NonNull TTable model) {
        return updateInternal(model, getDefaultDatabase(), new ContentValues());
    }

    public synchronized boolean updateWithDb(@NonNull TTable model, @NonNull Database database) {
        return updateInternal(model, database, new ContentValues());
    }

    public synchronized boolean updateInternal(@NonNull TTable model, @NonNull Database database, @NonNull ContentValues contentValues) {
        // The ContentValues may be shared across a ModelSaver batch; it is filled from this model
        // before each update.
        tableAdapter.bindToContentValues(contentValues, model);
        // Updates the rows matching the primary-key clause; whereArgs is null, so the clause
        // carries its values inline, and the adapter's conflict action is mapped to SQLite's
        // algorithm constant.
        long ret = database.update(modelAdapter.getTableName(), contentValues, tableAdapter.getPrimaryConditionClause(model).getQuery(), null,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        // ret is the affected row count; zero means no row matched, which saveInternal treats as
        // the cue to insert.
        final boolean result = ret != 0;
        if (result) {
            ChangeNotifier.notifyChange(model, tableAdapter, modelAdapter, BaseModel.Action.UPDATE);
        }
        return result;
    }

}
