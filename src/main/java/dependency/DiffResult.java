/*
 * Holds the outcome of a dependency comparison: whether it matched, and each mismatched pair with
 * the snapshot dependency mapped to the detected one.
 */
package dependency;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class DiffResult {
    public boolean matched;
    public Map<Dependency, Dependency> differences = new HashMap<Dependency, Dependency>();

    /**
     * matched stays false until a comparator sets it.
     */
    public DiffResult() {
    }

    public DiffResult(boolean event) {
        this.matched = event;
    }

    /**
     * Writes one line per pair, for example "plugin : g:a:1.0 host : g:a:2.0", and returns an
     * empty string when there are no differences.
     */
    public String describe() {
        if (differences.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<Entry<Dependency, Dependency>> iterator = differences.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Dependency, Dependency> next = iterator.next();
                sb.append("plugin : ").append(next.getKey().getCoordinate()).append(" host : ").append(next.getValue().getCoordinate()).append("\n");
            }
            return sb.toString();
        }
        return "";
    }
}
