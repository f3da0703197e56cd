package dependency.check;

import java.io.File;
import java.util.Map;

import dependency.Dependency;
import dependency.DependencyFileReader;

/**
 * Reads the dependencies that a plugin APK was built against (its assets/_dependencies list).
 */
public final class DependencyParser {

    private DependencyParser() {
    }

    public static Map<String, Dependency> parse(File apk) {
        return DependencyFileReader.readDependenciesFromFile(apk);
    }
}
