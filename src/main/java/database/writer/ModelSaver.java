/*
 * Batches writes of many models through one ModelWriter. Insert and save batches compile the
 * insert statement once, pass it to the writer for each model, and close it in a finally block
 * even if a write throws. An empty collection returns before any statement is prepared. Every
 * method is synchronized on this saver, and each per-model call also locks the writer.
 */
package database.writer;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import db.Database;
import db.Statement;

import model.DbModel;
import model.ModelBinder;
import model.ResponseOption;

import java.util.Collection;

public class ModelSaver<TModel extends DbModel, TTable extends DbModel, TAdapter extends ResponseOption & ModelBinder> {

    public final ModelWriter<TModel, TTable, TAdapter> writer;

    public ModelSaver(ModelWriter<TModel, TTable, TAdapter> managerWriter) {
        writer = managerWriter;
    }

    public synchronized void insertAll(@NonNull Collection<TTable> models) {
        insertAllWithDb(models, writer.getDefaultDatabase());
    }

    public synchronized void insertAllWithDb(@NonNull Collection<TTable> models, Database database) {
        if (!models.isEmpty()) {
            // Compiled for the given database, so all models in the batch share one statement
            // bound afresh by the table adapter for each insert.
            Statement compiledStatement = writer.getModelAdapter().getInsertStatement(database);

            try {
                for (TTable model : models) {
                    writer.insertWithStatement(model, compiledStatement);
                }
            } finally{
                compiledStatement.close();
            }
        }
    }

    public synchronized void saveAll(@NonNull Collection<TTable> models) {
        saveAllWithDb(models, writer.getDefaultDatabase());
    }

    public synchronized void saveAllWithDb(@NonNull Collection<TTable> models, Database database) {
        if (!models.isEmpty()) {
            Statement insertStatement = writer.getModelAdapter().getInsertStatement(database);
            // One ContentValues is shared across the loop; the writer's update step binds each
            // model's values into it before updating.
            ContentValues contentValues = new ContentValues();
            try {
                for (TTable model : models) {
                    // saveInternal updates a row that exists and falls back to the shared insert
                    // statement when the row is absent or the update changed no rows.
                    writer.saveInternal(model, database, insertStatement, contentValues);
                }
            } finally {
                insertStatement.close();
            }
        }
    }

    public synchronized void saveAllDefault(@NonNull Collection<TTable> models) {
    	saveAllWithDb(models, writer.getDefaultDatabase());
    }

    /**
     * Update never inserts: a model with no matching row is skipped, and no statement needs
     * closing.
     */
    public synchronized void updateAllWithDb(@NonNull Collection<TTable> models, Database database) {
        if (!models.isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (TTable model : models) {
                writer.updateInternal(model, database, contentValues);
            }
        }
    }

}
