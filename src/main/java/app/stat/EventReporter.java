/*
 * Callback contract for reporting a named event of a given type with attribute values.
 */
package app.stat;

import java.util.Map;

public interface EventReporter {
    void report(String type, String name, Map<String,Object> var);
}
