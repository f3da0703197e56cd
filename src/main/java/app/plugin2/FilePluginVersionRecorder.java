/*
 * Keeps, per plugin package, a text file in an app-private directory listing recorded version
 * codes as comma-separated values, newest first. record reads the file, returns if the version is
 * already listed, and otherwise prepends the version and rewrites the file. isRecorded reads the
 * same file and checks for an exact match. Reads and writes go through the static synchronized
 * readFile and writeFile, which lock on the class. When the file has grown past MAX_FILE_SIZE, the
 * next write replaces the history with only the version being recorded.
 */
package app.plugin2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.utils.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import app.util.StreamUtils;

public class FilePluginVersionRecorder implements PluginVersionRecorder {

    public static final String SEPARATOR = ",";
    /**
     * Size limit in bytes, checked against the existing file before each write.
     */
    public static final long MAX_FILE_SIZE = 1024;
    public static final String DIR_NAME = "ymm_silk_plugins_new";

    /**
     * Prepends the new version, e.g. source "3,2" with newVersion "4" gives "4,3,2", and an empty
     * source gives just "4".
     */
    private String appendVersion(String source, String newVersion) {
        if (TextUtils.isEmpty(source)) {
            return newVersion;
        }

        return newVersion + SEPARATOR + source;
    }

    @Nullable
    private File getPluginFile(Context context, String packageName) {
        File file = context.getDir(DIR_NAME, Context.MODE_PRIVATE);

        if (!file.exists()) {
            boolean result = file.mkdirs();
            if (!result) {
                return null;
            }
        }

        // The file takes the package name and may not exist yet.
        return new File(file, packageName);
    }

    private String readVersions(String packageName) {
        File file = getPluginFile(AppContext.getContext(), packageName);
        if (file != null && file.exists()) {
            return readFile(file);
        }

        // An empty result covers both an unavailable directory and a missing file, and readFile
        // also returns "" on a read error, so callers treat every one of these as no versions.
        return "";
    }

    public synchronized static String readFile(File file) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] b = new byte[4096];
            int n;
            while ((n = fileInputStream.read(b)) > 0) {
                byteArrayOutputStream.write(b, 0, n);
            }
            // The bytes are decoded with the platform default charset.
            return new String(byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.close(fileInputStream);
            StreamUtils.close(byteArrayOutputStream);
        }
        return "";
    }

    private void writeVersions(String packageName, String result, String version) {
        File file = getPluginFile(AppContext.getContext(), packageName);
        if (file != null) {
            writeFile(file, result, version);
        }
    }

    public synchronized static void writeFile(File file, @NonNull String result, @NonNull String version) {
        FileOutputStream fileOutputStream = null;
        try {
            // 文件过大时只保留当前版本
            if (file.exists() && file.length() > MAX_FILE_SIZE) {
                // E.g. an existing 1100-byte file exceeds 1024, so recording "5" rewrites the file
                // as just "5".
                result = version;
            }
            fileOutputStream = new FileOutputStream(file);
            // FileOutputStream creates the file if it is missing and otherwise overwrites its
            // contents.
            fileOutputStream.write(result.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.close(fileOutputStream);
        }
    }

    @Override
    public void record(String packageName, int versionCode) {
        String oldVersions = readVersions(packageName);

        String version = String.valueOf(versionCode);

        // Membership is an exact match on split tokens: with "112,2" stored, recording 12 finds no
        // token "12" and writes "12,112,2".
        if ((TextUtils.isEmpty(oldVersions) || !Arrays.asList(oldVersions.split(SEPARATOR)).contains(version))) {
            writeVersions(packageName, appendVersion(oldVersions, version), version);
        }
    }

    @Override
    public boolean isRecorded(String packageName, int versionCode) {
        String oldVersions = readVersions(packageName);
        // False when the file is missing, empty or unreadable.
        return !TextUtils.isEmpty(oldVersions)
                && Arrays.asList(oldVersions.split(SEPARATOR)).contains(String.valueOf(versionCode));
    }
}
