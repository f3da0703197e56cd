/*
 * Runs a comb version's install as one blocking call: the attached BizDownloader fetches the
 * package into a sibling .zip file, unzip copies its entries into the emptied version folder, and
 * each stage is reported through VersionInstallManager with this installer as the task. Without a
 * downloader, install returns false and reports no state.
 */
package install;

import com.lorvonix.lib.util.FileUtils;
import com.lorvonix.xray.install.XarInstallState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.base.Logger;
import app.version.BizVersion;
import xray.installer.VersionInstallManager;
import xray.task.DownloadTask;
import xray.task.InstallTask;

/**
 * Installs one business version of a comb from its full package: the version folder is marked
 * "installing", the package is downloaded next to it and unpacked into it, and the mark is taken
 * off only when all went well; on any failure the folder is removed. An installed version is kept
 * unless the release forces the update. Each step is told to VersionInstallManager, END last.
 */
public class CombInstaller implements InstallTask {
    public static final String TAG = "CombInstaller";

    private final BizVersion version;
    private final String combId;
    private final boolean forceUpdate;
    /**
     * Returned by both getTask and getDownloadTask; install fails at once while it is null.
     */
    public BizDownloader downloader;

    public CombInstaller(BizVersion version) {
        this(version, null, false);
    }

    public CombInstaller(BizVersion version, String combId, boolean forceUpdate) {
        this.version = version;
        this.combId = combId;
        this.forceUpdate = forceUpdate;
    }

    public void setDownloader(BizDownloader downloader) {
        this.downloader = downloader;
    }

    public DownloadTask getDownloadTask() {
        return downloader;
    }

    @Override
    public DownloadTask getTask() {
        return downloader;
    }

    public boolean install() {
        if (version == null || downloader == null) {
            return false;
        }
        // A present version is skipped only when its installing mark is gone, so a mark left by an
        // interrupted run makes it install again. This early return reports no state.
        if (version.exists() && !version.isInstalling() && !forceUpdate) {
            Logger.info(TAG, version.getInfo() + " comb " + combId + " already installed");
            return true;
        }
        File dir = new File(version.getPath());
        // For a version path such as .../biz/2 the package lands in .../biz/2.zip, outside the
        // folder it is unpacked into.
        File zip = new File(dir.getParentFile(), dir.getName() + ".zip");
        // Clearing the folder first lets mkdirs succeed on a fresh folder; if the old one can't be
        // removed, mkdirs returns false and the install fails.
        FileUtils.deleteFile(dir.getPath());
        boolean success = false;
        try {
            if (dir.mkdirs() && new File(dir, "installing").createNewFile()) {
                state(XarInstallState.SAVE_ZIP_FILE);
                if (downloader.download(zip)) {
                    state(XarInstallState.UNZIPING);
                    // The mark goes only after every entry is written, so a run cut off mid-unzip
                    // leaves the mark that the check above treats as not installed.
                    success = unzip(zip, dir) && new File(dir, "installing").delete();
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, version.getInfo() + " install failed: " + e);
        } finally {
            zip.delete();
        }
        if (success) {
            version.refresh();
        } else {
            FileUtils.deleteFile(dir.getPath());
        }
        Logger.info(TAG, version.getInfo() + " comb " + combId + " install " + (success ? "success" : "fail"));
        // END is sent on every path past the early returns, after the folder is refreshed or
        // removed.
        state(XarInstallState.END);
        return success;
    }

    private void state(XarInstallState state) {
        VersionInstallManager.getInstance().onStateChange(version, this, state);
    }

    private static boolean unzip(File zip, File dir) throws IOException {
        // The trailing separator keeps a sibling such as dir2 from passing the prefix check for
        // dir.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // An entry resolving outside the folder, such as ../x, makes unzip return false
                // and so fails the install.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
        return true;
    }
}
