package xray.task;

/**
 * An install under way, as install-state listeners see it: getTask is the download it installs
 * from (null when it has none).
 */
public interface InstallTask {

    DownloadTask getTask();
}
