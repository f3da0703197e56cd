/*
 * Runnable queued by DeltaDownloadListener for its single background retry. It downloads the patch
 * URL again into the same directory and file name, and passes the owning listener so a second
 * failure returns to it.
 */
package plugin.apk;

import com.lorvonix.lib.downloader.MBDownloaderListener;

public class DeltaRetryTask implements Runnable {
    public final MBDownloaderListener listener;
    public final DeltaDownloadListener owner;

    public DeltaRetryTask(DeltaDownloadListener owner, MBDownloaderListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.outer.downloader.startDownload(owner.item.patchUrl, owner.file.getParentFile().getAbsolutePath(), owner.file
                .getName(), listener, false);
    }
}
