/*
 * Describes a download job run as a Runnable, with one boolean method for each check or step, from
 * network and URL checks to file verification.
 */
package app.download6;

public interface DownloadTask2 extends Runnable {

    boolean checkNetwork();

    boolean checkUrl();

    boolean parseResourceInfo();

    boolean checkDir();

    boolean checkIfHasDownloaded();

    boolean checkSDCard();

    boolean createFilePath();

    boolean createLocalFile();

    boolean executeDownload();

    boolean deleteErrorFile();

    boolean verifyFile();
}
