package app.brivabex;

import android.text.TextUtils;

import com.lorvonix.lib.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.base.Logger;
import app.monitor.EventTracker;
import app.util.XRayManager;
import app.version.BizVersion;
import app.version.XRayBiz;
import release.model.CombStatusResponse.BizGroup.BizPackage;

/**
 * Builds a release version of a business module from the base version already on the device and
 * the release's diff package (mode 1). The diff package is fetched and checked by
 * BrivaBexInstaller; the new version folder starts as a copy of the base version, then the
 * manifest's deletions are made and its added and modified files are copied in. The folder is
 * marked "installing" until all of it is done and is removed on any failure, so the caller can
 * fall back to the full package.
 */
public class DiffPatcher {

    public static final String TAG = "DiffPatcher";

    public final String project;
    public final BizPackage info;

    public DiffPatcher(String project, BizPackage info) {
        this.project = project;
        this.info = info;
    }

    /**
     * True when the version is installed, by this patch or before. False without a diff package,
     * without the base version unpacked on the device, or when any step fails.
     */
    public boolean patch() {
        if (info == null || TextUtils.isEmpty(info.brivaBexUrl) || TextUtils.isEmpty(info.basePackVersion)) {
            return false;
        }
        XRayBiz biz = XRayManager.getBundle(project).getBiz(info.biz);
        BizVersion target = biz.productMode().getVersion(info.version);
        if (target.exists() && !target.isInstalling() && info.forceUpdate != 1) {
            return true;
        }
        BizVersion base = biz.productMode().getVersion(info.basePackVersion);
        if (!base.exists() || base.isInstalling()) {
            Logger.info(TAG, target.getInfo() + " base version " + info.basePackVersion + " not on the device");
            return false;
        }

        DiffStats stats = new DiffStats();
        BrivaBexInstaller installer = new BrivaBexInstaller(info, target, stats);
        boolean success = false;
        try {
            success = installer.install() && apply(base, target, new File(target.getUnzipPath()), installer.getManifest());
        } catch (IOException e) {
            Logger.error(TAG, target.getInfo() + " patch failed: " + e);
        } finally {
            FileUtils.deleteFile(target.getZipPath());
            FileUtils.deleteFile(target.getUnzipPath());
        }
        if (success) {
            target.refresh();
        } else {
            FileUtils.deleteFile(target.getPath());
        }
        EventTracker.getInstance()
                .setModule("xray")
                .newEvent()
                .setName(success ? "xray_diff_pack_install_success" : "xray_diff_pack_install_fail")
                .addParam("tag", TAG)
                .addParam("project", project)
                .addParam("biz", info.biz)
                .addParam("version", info.version)
                .addParam("baseVersion", info.basePackVersion)
                .addParam("cost", stats.costMillis)
                .addParam("size", stats.packageSize)
                .addParam("downloadFailed", stats.downloadFailed)
                .track();
        Logger.info(TAG, target.getInfo() + " diff install " + (success ? "success" : "fail"));
        return success;
    }

    private static boolean apply(BizVersion base, BizVersion target, File pack, DiffManifest manifest) throws IOException {
        File dir = new File(target.getPath());
        FileUtils.deleteFile(dir);
        File installing = new File(dir, "installing");
        if (!dir.mkdirs() || !installing.createNewFile()) {
            return false;
        }
        copyTree(new File(base.getPath()), dir);
        if (manifest.deleteFiles != null) {
            for (String path : manifest.deleteFiles) {
                FileUtils.deleteFile(inside(dir, path));
            }
        }
        if (manifest.deleteDirs != null) {
            for (String path : manifest.deleteDirs) {
                FileUtils.deleteFile(inside(dir, path));
            }
        }
        if (manifest.addDirs != null) {
            for (String path : manifest.addDirs) {
                inside(dir, path).mkdirs();
            }
        }
        List<String> files = PackReader.filesToCopy(manifest);
        for (String path : files) {
            copyFile(inside(pack, path), inside(dir, path));
        }
        return installing.delete();
    }

    /** A manifest path resolved in root; one that leads out of root is refused. */
    private static File inside(File root, String path) throws IOException {
        File file = new File(root, path);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            throw new IOException("path outside the package: " + path);
        }
        return file;
    }

    private static void copyTree(File from, File to) throws IOException {
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File out = new File(to, child.getName());
            if (child.isDirectory()) {
                out.mkdirs();
                copyTree(child, out);
            } else {
                copyFile(child, out);
            }
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
