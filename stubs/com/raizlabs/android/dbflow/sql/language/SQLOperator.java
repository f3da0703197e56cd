// Stand-in for DBFlow 3's SQLOperator: a condition that writes itself into a WHERE clause, values as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
