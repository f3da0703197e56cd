package dependency.check;

import android.util.Log;

import java.util.Map;

import dependency.Dependency;
import dependency.DependencyComparator;
import dependency.DiffResult;
import dependency.SnapshotComparator;

/**
 * Checks a plugin's dependencies against the host's: each library that both name must be at least the
 * plugin's version in the host.
 */
public class DependencyChecker {

    public static final String TAG = "DependencyChecker";

    private final DependencyComparator comparator = new SnapshotComparator();

    public DiffResult diff(Map<String, Dependency> pluginDependencies, Map<String, Dependency> hostDependencies) {
        return comparator.diff(pluginDependencies, hostDependencies);
    }

    /**
     * True when the host satisfies the plugin; a mismatch is logged.
     */
    public boolean check(Map<String, Dependency> pluginDependencies, Map<String, Dependency> hostDependencies) {
        DiffResult result = diff(pluginDependencies, hostDependencies);
        if (!result.matched) {
            Log.w(TAG, result.describe());
        }
        return result.matched;
    }
}
