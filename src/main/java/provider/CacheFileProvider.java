package provider;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Cache file provider.
 *
 */
public interface CacheFileProvider {

    /**
     * Get cache file.
     *
     * @return cache file, or null
     */
    @Nullable
    File getCacheFile();

    /**
     * Verify signature of cache file.
     *
     * @param signature signature.
     * @param filePath  path of cache file.
     * @return whether the cache file is valid.
     */
    boolean verifySignature(@Nullable String signature, @Nullable String filePath);
}
