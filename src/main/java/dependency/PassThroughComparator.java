/*
 * Comparator that accepts everything: matches is always true, and diff returns a matched
 * DiffResult with no differences, whatever the maps hold.
 */
package dependency;

import java.util.Map;

public class PassThroughComparator implements DependencyComparator {
    @Override
    public DiffResult diff(Map<String, Dependency> snapshotMap, Map<String, Dependency> detectMap) {
        return new DiffResult(true);
    }

    @Override
    public boolean matches(Map<String, Dependency> snapshotMap, Map<String, Dependency> detectMap) {
        return true;
    }
}
