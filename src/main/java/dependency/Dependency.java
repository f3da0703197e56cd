/*
 * Value type for a group:artifact:version coordinate parsed from a colon-separated string. getKey
 * leaves out the version, so maps can pair the same artifact across versions.
 */
package dependency;

import com.mb.lib.dependency.DependencyInvalidateException;

public class Dependency {
    public static final String SEPARATOR = ":";

    public final String groupId;
    public final String artifactId;
    public final String version;

    public Dependency(String groupId, String artifactId, String version) {
        this.groupId = groupId;
        this.artifactId = artifactId;
        // A leading ">=" is removed, so ">=1.0" is stored as "1.0" and later compares equal to a
        // plain "1.0".
        if (version.startsWith(">=")) {
            this.version = version.substring(2);
        } else {
            this.version = version;
        }
    }

    public static Dependency parse(String dependency) throws DependencyInvalidateException {
        // Exactly three parts are required, so "g:a" and "g:a:v:x" throw. Because split drops
        // trailing empty parts, "g:a:" throws too.
        String[] split = dependency.split(SEPARATOR);
        if (split.length != 3) {
            throw new DependencyInvalidateException("Dependency string is not invalidate: " + dependency);
        }
        return new Dependency(split[0], split[1], split[2]);
    }

    public String getKey() {
        return groupId + SEPARATOR + artifactId;
    }

    public boolean isSnapshot() {
        return version.contains("-SNAPSHOT");
    }

    public String getCoordinate() {
        return groupId + SEPARATOR + artifactId + SEPARATOR + version;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency that = (Dependency) obj;
        // All three fields must be non-null and equal. The comparison is exact, so "1.0" and
        // "1.0-SNAPSHOT" differ.
        return that.groupId != null && that.groupId.equals(groupId)
                && that.artifactId != null && that.artifactId.equals(artifactId)
                && that.version != null && that.version.equals(version);
    }

    @Override
    public String toString() {
        return getCoordinate();
    }
}
