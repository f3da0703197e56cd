/*
 * Compares a snapshot dependency map with a detected one by exact equality of each shared
 * coordinate, using Dependency.equals. Keys present only in the detected map are ignored, and a
 * snapshot key with no detected counterpart is skipped rather than counted as a failure.
 */
package dependency;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ExactDependencyComparator implements DependencyComparator {

    @Override
    public boolean matches(Map<String, Dependency> snapshotMap, Map<String, Dependency> detectMap) {
        // A null or empty snapshot map always matches; otherwise false is returned at the first
        // unequal pair.
        if (snapshotMap == null || snapshotMap.size() == 0) {
            return true;
        }
        Iterator<Entry<String, Dependency>> iterator = snapshotMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Dependency> next = iterator.next();
            Dependency snapshotDependency = next.getValue();
            Dependency detectDependency = detectMap.get(next.getKey());
            if (detectDependency == null) {
                continue;
            }
            if (!snapshotDependency.equals(detectDependency)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public DiffResult diff(Map<String, Dependency> snapshotMap, Map<String, Dependency> detectMap) {
        if (snapshotMap == null || snapshotMap.size() == 0) {
            return new DiffResult(true);
        }
        // Unlike matches, diff keeps going and records every unequal pair, snapshot mapped to
        // detected, then sets matched only when none were found.
        DiffResult diffResult = new DiffResult();
        Iterator<Entry<String, Dependency>> iterator = snapshotMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Dependency> next = iterator.next();
            Dependency snapshotDependency = next.getValue();
            Dependency detectDependency = detectMap.get(next.getKey());
            if (detectDependency == null) {
                continue;
            }
            if (!snapshotDependency.equals(detectDependency)) {
                diffResult.differences.put(snapshotDependency, detectDependency);
            }
        }
        diffResult.matched = diffResult.differences.size() == 0;
        return diffResult;
    }
}
