// Stand-in for DBFlow 3's ConditionGroup / OperatorGroup (N0 = clause, K0 = and): conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    /** clause(): an empty group. */
    public static ConditionGroup N0() {
        return new ConditionGroup();
    }

    /** and(condition). */
    public ConditionGroup K0(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        boolean group = conditions.size() > 1;
        if (group) {
            query.append('(');
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
        if (group) {
            query.append(')');
        }
    }
}
