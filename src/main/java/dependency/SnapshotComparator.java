/*
 * Checks snapshot dependencies against detected ones by version. Each shared key must have a
 * detected version at least as high as the snapshot's, and keys found on only one side are
 * ignored. matches stops at the first failure, while diff records every failing pair.
 */
package dependency;

import versioning.VersionParser;

import java.util.Iterator;
import java.util.Map;

public class SnapshotComparator implements DependencyComparator {

    /**
     * Return true if the snapshot version is not higher than the detected one.
     */
    public boolean isVersionSatisfied(Dependency detect, Dependency snapshot) {
        // Everything after the first '-' is dropped before splitting on dots, so "1.2.3-SNAPSHOT"
        // compares as 1, 2 and 3.
        String baseDetectVersion = detect.version.contains("-") ? detect.version.substring(0, detect.version.indexOf("-")) : detect.version;
        String[] vd = baseDetectVersion.split("\\.");
        String baseSnapshotVersion = snapshot.version.contains("-") ? snapshot.version.substring(0, snapshot.version.indexOf("-")) : snapshot.version;
        String[] vs = baseSnapshotVersion.split("\\.");
        // Different part counts always fail, for example "1.2" against "1.2.0".
        if (vd.length != vs.length) {
            return false;
        }
        if (vd.length == 1 && vs.length == 1) {
            // Single-part versions compare as numbers via VersionParser.toInt, so "10" against "9" passes.
            return VersionParser.toInt(vd[0]) >= VersionParser.toInt(vs[0]);
        }
        if (!vd[0].equals(vs[0]))
            return false;
        // Major parts must match as text. Minor and patch fold into 1000 * minor + patch via
        // VersionParser.toInt, and any fourth part is ignored.
        int detectVersionInt = 1000 * VersionParser.toInt(vd[1]) + (vd.length > 2 ? VersionParser.toInt(vd[2]) : 0);
        int snapshotVersionInt = 1000 * VersionParser.toInt(vs[1]) + (vs.length > 2 ? VersionParser.toInt(vs[2]) : 0);
        if (detectVersionInt > snapshotVersionInt)
            return true;
        if (detectVersionInt == snapshotVersionInt) {
            // On equal numbers, a detected -SNAPSHOT passes only against a snapshot that is also
            // -SNAPSHOT. Detected 1.2.3 against snapshot 1.2.3-SNAPSHOT passes; the reverse fails.
            return !detect.version.endsWith("-SNAPSHOT") || snapshot.version.endsWith("-SNAPSHOT");
        } else {
            return false;
        }
    }


    @Override
    public boolean matches(Map<String, Dependency> snapshotMap, Map<String, Dependency> detectMap) {
        if (snapshotMap == null || snapshotMap.size() == 0) {
            return true;
        }
        Iterator<Map.Entry<String, Dependency>> iterator = snapshotMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Dependency> next = iterator.next();
            Dependency snapshotDependency = next.getValue();
            Dependency detectDependency = detectMap.get(next.getKey());
            if (detectDependency == null) {
                continue;
            }
            if (!isVersionSatisfied(detectDependency, snapshotDependency)) {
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
        DiffResult diffResult = new DiffResult();
        Iterator<Map.Entry<String, Dependency>> iterator = snapshotMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Dependency> next = iterator.next();
            Dependency snapshotDependency = next.getValue();
            Dependency detectDependency = detectMap.get(next.getKey());
            if (detectDependency == null) {
                continue;
            }
            if (!isVersionSatisfied(detectDependency, snapshotDependency)) {
                diffResult.differences.put(snapshotDependency, detectDependency);
            }
        }
        // matched is true only when no pair failed.
        diffResult.matched = diffResult.differences.size() == 0;
        return diffResult;
    }
}
