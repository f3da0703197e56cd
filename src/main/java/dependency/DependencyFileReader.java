/*
 * Reads dependency coordinates from a zip archive into a map keyed by group and artifact. The
 * _dependencies entry is used when present; the provided_dependencies_v2.txt entry is read only
 * when it is absent, never both. Each line is parsed by Dependency.parse. Lines containing
 * "unspecified" and lines that fail to parse are skipped, and a later line with the same key
 * replaces an earlier one.
 */
package dependency;

import com.mb.lib.dependency.DependencyInvalidateException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DependencyFileReader {
    public static final String DEPENDENCIES_PATH = "assets/_dependencies";
    public static final String PROVIDED_DEPENDENCIES_PATH = "assets/provided_dependencies_v2.txt";

    public static Map<String, Dependency> readDependenciesFromFile(File file) {
        Map<String, Dependency> dependencies = new HashMap<String, Dependency>();

        InputStream inputStream = null;
        ZipFile zipFile = null;
        // Any IOException, including a file that cannot be opened as a zip, is printed, and the
        // map built so far is returned, possibly empty. A zip with neither entry also gives an
        // empty map.
        try {
            zipFile = new ZipFile(file);

            ZipEntry dependenciesEntry = zipFile.getEntry(DEPENDENCIES_PATH);
            ZipEntry providedDependenciesEntry = zipFile.getEntry(PROVIDED_DEPENDENCIES_PATH);
            if (providedDependenciesEntry != null || dependenciesEntry != null) {
                if (dependenciesEntry != null) {
                    inputStream = zipFile.getInputStream(dependenciesEntry);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.contains("unspecified")) {
                            try {
                                Dependency dependency = Dependency.parse(line);
                                dependencies.put(dependency.getKey(), dependency);
                            } catch (DependencyInvalidateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (providedDependenciesEntry != null) {
                    inputStream = zipFile.getInputStream(providedDependenciesEntry);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.contains("unspecified")) {
                            try {
                                Dependency dependency = Dependency.parse(line);
                                dependencies.put(dependency.getKey(), dependency);
                            } catch (DependencyInvalidateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                }
            }
        }
        return dependencies;
    }

    public static Map<String, Dependency> readDependenciesFromPath(String filePath) {
        return readDependenciesFromFile(new File(filePath));
    }
}
