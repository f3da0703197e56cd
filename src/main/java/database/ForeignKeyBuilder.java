/*
 * Collects the pieces of a SQL FOREIGN KEY clause, starting the query text with "FOREIGN KEY("
 * through QueryBuilder.
 */
package database;

import com.raizlabs.android.dbflow.annotation.ForeignKeyAction;
import com.raizlabs.android.dbflow.annotation.ForeignKeyReference;

import java.util.ArrayList;
import java.util.List;

public class ForeignKeyBuilder extends QueryBuilder<ForeignKeyBuilder> {

    /**
     * The four lists are parallel: each addReference call appends one entry to every list, so
     * index k in each describes the same reference.
     */
    public final List<String> foreignKeyColumns = new ArrayList<>();
    public final List<String> referenceColumns = new ArrayList<>();
    public final List<ForeignKeyAction> onUpdateActions = new ArrayList<>();
    public final List<ForeignKeyAction> onDeleteActions = new ArrayList<>();

    public ForeignKeyBuilder() {
        super("FOREIGN KEY(");
    }

    public ForeignKeyBuilder addReference(ForeignKeyReference reference,
                                          ForeignKeyAction onUpdate, ForeignKeyAction onDelete) {
        // A duplicate reference is appended again, not merged.
        foreignKeyColumns.add(reference.foreignKeyColumnName());
        referenceColumns.add(reference.columnName());
        onUpdateActions.add(onUpdate);
        onDeleteActions.add(onDelete);
        return this;
    }
}
