/*
 * Contract for recording, and later checking, which version codes have been recorded for each
 * plugin package.
 */
package app.plugin2;

public interface PluginVersionRecorder {

    boolean isRecorded(String packageName, int versionCode);

    void record(String packageName, int versionCode);
}
