// Stand-in for DBFlow 3's Query: anything that can write itself as SQL.
package com.raizlabs.android.dbflow.sql;

public interface SqlQueryable {
    String getQuery();
}
