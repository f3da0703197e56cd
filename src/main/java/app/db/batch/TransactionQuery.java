/*
 * Builds one SQL statement from a base query followed by a BEGIN ... END block that wraps a body
 * query, and can run it on the writable database that owns the base query's table. getQuery only
 * composes text. executeQuery runs it. applyChanges only sends a change notification for the base
 * table and target name, so the caller invokes it separately, after executing.
 */
package app.db.batch;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.ChangeNotifier;
import com.raizlabs.android.dbflow.sql.BaseQueryBuilder;
import com.raizlabs.android.dbflow.sql.SqlQueryable;

import model.DbModel;

public class TransactionQuery<TModel extends DbModel> implements SqlQueryable {

    public ModelQuery<TModel> base;

    public SqlQueryable body;

    public TransactionQuery(final ModelQuery<TModel> base, final SqlQueryable body) {
        this.base = base;

        this.body = body;
    }

    @Override
    public String getQuery() {
        // The base query's text starts the builder. For example, base "Q" and body "B" yield
        // "Q\nBEGIN\nB;\nEND". The body always gets a semicolon appended before END.
        final BaseQueryBuilder builder = new BaseQueryBuilder<BaseQueryBuilder>(base.getQuery());
        builder.append("\nBEGIN").append("\n").
                append(body.getQuery()).append(";").append("\nEND");
        return builder.getQuery();
    }

    public void applyChanges() {
        ChangeNotifier.notifyChange(base.table, base.target.name);
    }

    public void executeQuery() {
        FlowManager.getModelAdapter(base.table).getWritableDatabase().
                execSQL(getQuery());
    }

}
