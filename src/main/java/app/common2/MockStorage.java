/*
 * Points a cache-file provider at a readable directory, mockable/<package name>, on external
 * storage, outside release builds. The directory is resolved once in the constructor. If
 * isReleased is true, storage is not mounted, the directory is missing or unreadable, or any
 * lookup throws, then mockDir is null and neither method reports a file.
 */
package app.common2;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;

import provider.CacheFileProvider;

/**
 * 调试模式下，使用SDCard上的已经存在的文件作为Mock文件
 */
public class MockStorage implements CacheFileProvider {

    public static final String MOCK_DIR_NAME = "mockable";

    public final boolean disabled;
    public final File mockDir;

    public MockStorage(Context context, boolean isReleased) {
        disabled = isReleased;
        mockDir = findMockDir(context, isReleased);
    }

    private File findMockDir(Context context, boolean isReleased) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                final File mockDir = new File(sdcardDir,
                        MOCK_DIR_NAME + File.separator + context.getPackageName());
                if (!isReleased && mockDir.exists() && mockDir.isDirectory() && mockDir.canRead()) {
                    return mockDir;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public boolean verifySignature(@Nullable String appKey, @Nullable String signature) {
        // Both arguments are ignored. The result depends only on whether a mock directory was
        // found and the storage is not disabled.
        return !disabled && mockDir != null;
    }

    @Nullable
    @Override
    public File getCacheFile() {
        return disabled ? null : mockDir;
    }
}
