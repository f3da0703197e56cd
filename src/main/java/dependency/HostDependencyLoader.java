/*
 * Reads the asset file named by DEPENDENCIES_FILE one line at a time and turns each line into a
 * Dependency keyed by its getKey(). The results are cached in a static map shared by all callers.
 * The load is all or nothing: any invalid line or read error leaves the map empty.
 */
package dependency;

import android.content.Context;
import android.util.Log;

import com.mb.lib.dependency.DependencyInvalidateException;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.StreamUtils;

public class HostDependencyLoader {

    public static final String TAG = HostDependencyLoader.class
            .getName();
    public static final String DEPENDENCIES_FILE = "_dependencies";

    /**
     * Shared cache that is filled once. A later line with a duplicate key overwrites the earlier
     * entry.
     */
    public static Map<String, Dependency> dependencies = new HashMap<>();

    public synchronized static Map<String, Dependency> loadDependencies(
            Context context) {
        // Only a non-empty map counts as loaded, so an empty or failed load is attempted again on
        // the next call.
        if (dependencies.size() > 0) {
            return dependencies;
        }
        InputStream is = null;
        try {
            long start = System.nanoTime();
            is = context.getAssets().open(DEPENDENCIES_FILE);
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    is));
            String str;
            while ((str = br.readLine()) != null) {
                try {
                    Dependency dependency = Dependency.parse(str);
                    dependencies.put(dependency.getKey(), dependency);
                } catch (DependencyInvalidateException e) {
                    e.printStackTrace();
                    dependencies.clear();
                    break;
                }
            }
            long end = System.nanoTime();
            Log.d(TAG, "Parse host dependency cost: "
                    + TimeUnit.NANOSECONDS.toMillis(end - start) + "ms");
        } catch (IOException e) {
            e.printStackTrace();
            dependencies.clear();
        } finally {
            // The stream is closed whether parsing succeeded or not, and even when open() failed
            // and is is still null.
            StreamUtils.closeQuietly(is);
        }
        return dependencies;
    }

}
