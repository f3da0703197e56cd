package app.notify;

/**
 * Callbacks for the status changes of a single download.
 */
public interface DownloadListener2 {
    void onCreate(long id);

    void onFail(long id);

    void onPause(long id);

    /**
     * Called with -1 for progress or length when the broadcast carries no such extra.
     */
    void onProgress(long id, long progress, long length);

    void onStart(long id);

    void onStop(long id);

    void onSuccess(long id, String filePath);
}
