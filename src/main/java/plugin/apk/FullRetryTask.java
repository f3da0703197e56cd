/*
 * Runnable queued by FullDownloadListener for its single background retry. It downloads the full
 * file URL again to the same directory and name, and the owning listener receives the callbacks.
 */
package plugin.apk;

import com.lorvonix.lib.downloader.MBDownloaderListener;

public class FullRetryTask implements Runnable {
    public final MBDownloaderListener listener;
    public final FullDownloadListener owner;

    public FullRetryTask(FullDownloadListener owner, MBDownloaderListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.outer.downloader.startDownload(owner.item.downloadUrl, owner.file.getParentFile().getAbsolutePath(),
                owner.file.getName(), listener, false);
    }
}
