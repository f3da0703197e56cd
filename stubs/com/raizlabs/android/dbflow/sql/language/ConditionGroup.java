// Stand-in for DBFlow 3's ConditionGroup / OperatorGroup: conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    /** An empty group. */
    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    /**
     * Values go out as ? parameters collected in args, and conditions can only be joined by AND,
     * whereas DBFlow writes values into the SQL text and can also join with OR.
     */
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
