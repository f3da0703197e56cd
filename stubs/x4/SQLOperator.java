// Stand-in for DBFlow 3's SQLOperator (under the renamed package x4): a condition that writes itself into a WHERE clause, values as parameters.
package x4;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
