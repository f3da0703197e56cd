// Stand-in for DBFlow 3's QueryBuilder: appends pieces of an SQL statement.
package com.raizlabs.android.dbflow.sql;

public class BaseQueryBuilder<Q extends BaseQueryBuilder> implements SqlQueryable {
    protected final StringBuilder query = new StringBuilder();

    public BaseQueryBuilder() {
    }

    public BaseQueryBuilder(Object object) {
        append(object);
    }

    @SuppressWarnings("unchecked")
    public Q append(Object object) {
        query.append(object);
        return (Q) this;
    }

    @Override
    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
