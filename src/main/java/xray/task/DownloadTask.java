package xray.task;

/**
 * A package download: where it was started from (getSource, e.g. XRayConfig.preInstallKey for a
 * pre-download), and cancel/reset, which stop a running download and let it run again.
 */
public interface DownloadTask {

    String getSource();

    void cancel();

    void reset();
}
