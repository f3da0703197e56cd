/*
 * Contract that compares a snapshot dependency map with a detected one, returning either a boolean
 * or a DiffResult.
 */
package dependency;

import java.util.Map;

public interface DependencyComparator {
    boolean matches(Map<String, Dependency> snapshotMap, Map<String, Dependency> detectMap);

    DiffResult diff(Map<String, Dependency> snapshotMap, Map<String, Dependency> detectMap);
}
