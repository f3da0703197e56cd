/*
 * Shared plugin storage constants: a sentinel for no valid version code, plus two file names.
 */
package plugin.repository;

public class PluginFiles {

    public static final int INVALID_VERSION_CODE = Integer.MIN_VALUE;
    public static final String APK_FILE_NAME = "file.apk";
    public static final String UNMATCHED_FILE_NAME = "unmatch.txt";

}
