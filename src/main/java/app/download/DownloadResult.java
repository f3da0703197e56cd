package app.download;

/**
 * Outcome of a package download or package step: success, or failure with a message.
 */
public class DownloadResult {
    public boolean success;
    public String message;

    public DownloadResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static DownloadResult success() {
        return new DownloadResult(true, null);
    }

    public static DownloadResult failure(String message) {
        return new DownloadResult(false, message);
    }
}
