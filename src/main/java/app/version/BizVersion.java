package app.version;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvonix.lib.util.FileUtils;

import app.base.AppContext2;
import app.base.Logger;
import app.priberex.CombVersion;
import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.text.PresetLoader;
import xray.model.PackageManifest;
import xray.model.ProgressTracker;
import xray.model.XarInstallInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * One version of a business module in one mode (dev/test/product).
 * <pre>
 *     dir = new File(mode.path, version)
 * </pre>
 * A version is installed when its folder exists without the "installing" flag, or when it is the
 * preset (assets) version of its module.
 */
public class BizVersion {
    public static final String TAG = "BizVersion";

    public XRayMode mode;
    public XRayBiz biz;
    public XRayProject project;
    public String version;
    public File dir;
    public String path;

    private final PackageInfo packageInfo = new PackageInfo();
    private final ProgressTracker progressTracker = new ProgressTracker();
    private boolean downloading;
    private boolean unused;

    /** What loadManifest read from the version folder. */
    public static class PackageInfo {
        public PackageManifest manifest;
        public PackageManifest packageManifest;
        public String md5;
    }

    public BizVersion(XRayMode mode, String version) {
        this.mode = mode;
        this.biz = mode.getBiz();
        this.project = mode.getProject();
        this.version = version;
        this.dir = new File(mode.getPath(), version);
        this.path = dir.getPath();
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return version;
    }

    public String getName() {
        return biz.getName();
    }

    public String getBizName() {
        return biz.getName();
    }

    public String getProjectName() {
        return project.getName();
    }

    public String getProject() {
        return project.getName();
    }

    public XRayBiz getXRayBiz() {
        return biz;
    }

    public XRayBiz getBizInfo() {
        return biz;
    }

    public XRayMode getMode() {
        return mode;
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public XRayProject getGroup() {
        return project;
    }

    public XRayBiz getPackage() {
        return biz;
    }

    /** Where this version's diff package is downloaded: the app cache, e.g. cache/xray/shop/cart/1.2.0.diff.zip. */
    public String getZipPath() {
        return getUnzipPath() + ".zip";
    }

    /** Where this version's diff package is extracted; kept out of the mode folder, which lists versions. */
    public String getUnzipPath() {
        return new File(AppContext2.get().getCacheDir(), biz.getCachePath() + File.separator + version + ".diff").getPath();
    }

    public String getInfo() {
        return String.format("[%s-%s-%s-%s]", project.getName(), biz.getName(), mode.getName(), version);
    }

    public boolean exists() {
        return dir.exists() && dir.isDirectory();
    }

    public boolean isInstalling() {
        return new File(dir, "installing").exists();
    }

    /** The preset version packed in the app's assets, with no folder of its own yet. */
    public boolean isAssets() {
        return !exists() && TextUtils.equals(version, PresetLoader.getInstance().getPresetVersion(biz));
    }

    public boolean isInAssets() {
        return isAssets();
    }

    public boolean isPreInstall() {
        return isAssets();
    }

    public boolean isInstalled() {
        return (exists() && !isInstalling()) || isAssets();
    }

    public boolean isValid() {
        return mode.isValid() && !TextUtils.isEmpty(version);
    }

    public boolean isUsable() {
        return isValid() && isInstalled() && !unused;
    }

    public boolean isLoadable() {
        return isUsable();
    }

    public void markUnused() {
        unused = true;
    }

    public boolean isDownloading() {
        return downloading && !isDownloaded();
    }

    public boolean isDownloaded() {
        return isInstalled() || progressTracker.getPercent() >= 100;
    }

    public ProgressTracker getProgressTracker() {
        return progressTracker;
    }

    public int getProgress() {
        return progressTracker.getPercent();
    }

    public void setProgress(int progress) {
        downloading = progress < 100;
        progressTracker.setPercent(progress);
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /** The install record that the debug screens show: null until installed; a folder's time is its install time. */
    public XarInstallInfo getInstallInfo() {
        if (!isInstalled()) {
            return null;
        }
        if (isPreInstall()) {
            return new XarInstallInfo(packageInfo.md5, "", "preInstall");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(dir.lastModified()));
        return new XarInstallInfo(packageInfo.md5, time, "online");
    }

    /** Reads info.json of the version folder (or of the preset in assets) and the md5 of the folder's package. */
    public void loadManifest() {
        PackageManifest manifest = null;
        File info = new File(dir, "info.json");
        if (info.exists()) {
            Reader reader = null;
            try {
                reader = new InputStreamReader(new FileInputStream(info), "UTF-8");
                manifest = new Gson().fromJson(reader, PackageManifest.class);
            } catch (Exception e) {
                Logger.error(TAG, getInfo() + " read info.json: " + e);
            } finally {
                try {
                    if (reader != null) reader.close();
                } catch (Exception ignored) {
                }
            }
            packageInfo.md5 = md5(info);
        }
        packageInfo.manifest = manifest;
        packageInfo.packageManifest = manifest;
    }

    public void refresh() {
        loadManifest();
    }

    /** Reads the version's info before it is used. */
    public void prepare() {
        loadManifest();
    }

    /**
     * This version's entry in the comb in use, which carries the id of the publish it came with;
     * a version of no comb gets an entry with an empty comb id.
     */
    public CombVersion getCombInfo() {
        PribeRex comb = PribeRexManager.getInstance().getOrLoadCurrentComb();
        if (comb != null && comb.items != null) {
            for (CombVersion item : comb.items) {
                if (item != null && TextUtils.equals(item.project, project.getName())
                        && TextUtils.equals(item.biz, biz.getName()) && TextUtils.equals(item.version, version)) {
                    return item;
                }
            }
        }
        return new CombVersion(project.getName(), biz.getName(), version, "");
    }

    public void delete() {
        FileUtils.deleteFile(path);
    }

    private static String md5(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BizVersion.class != o.getClass()) return false;
        BizVersion that = (BizVersion) o;
        return mode.equals(that.mode) && TextUtils.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, version);
    }

    @Override
    public String toString() {
        return getInfo();
    }
}
