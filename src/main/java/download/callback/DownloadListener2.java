/*
 * Callbacks for per-file download progress against a total, and for completion.
 */
package download.callback;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface DownloadListener2 {
    void onFileProgress(@NotNull File file, int progress, int total);
    void finish();
}
