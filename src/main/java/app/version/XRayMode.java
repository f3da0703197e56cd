/*
 * Represents one environment of a business module, such as dev, test or product. Its directory
 * sits under the module directory and holds one subdirectory per installed version. Local version
 * lists come from scanning that directory and skip folders that still hold an "installing" marker.
 * The current version is the latest local name as chosen by VersionUtil. Registry lists come from
 * VersionRegistry, and every deletion path refreshes the registry for this mode afterwards.
 */
package app.version;

import android.text.TextUtils;
import android.util.Log;

import com.lorvonix.lib.util.FileUtils;

import app.base.Logger;
import app.registry.VersionRegistry;
import app.util.VersionUtil;
import app.util.XRayConfig;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * 每个业务模块对应多个不同环境（dev/test/product)
 * 每个环境存在多个版本
 * <pre>
 *     dir = new File(biz.path,name)
 * <pre/>
 */
public class XRayMode {
    public static final String TAG = "XRayMode";

    /**
     * project is taken from biz in the constructor, and equality checks project and biz together.
     */
    public XRayProject project;
    public XRayBiz biz;
    public String name; //该分组的名称
    public String path;
    public File dir; // 具体版本的储存位置


    /**
     * For example, module directory <root>/shop/cart and name "test" give dir
     * <root>/shop/cart/test.
     */
    public XRayMode(XRayBiz biz, String name) {
        this.project = biz.getProject();
        this.biz = biz;
        this.name = name;
        this.dir = new File(this.biz.getPath(), name);
        this.path = this.dir.getPath();
    }

    public static boolean isInstallingIn(XRayMode mode, File file) {
        return mode.isInstalling(file);
    }

    private void log(String msg) {
        String tag = String.format("[%s-%s-%s]", project.getName(), biz.getName(), this.name);
        Log.d(TAG, tag + msg);
    }

    /**
     * A version folder counts as being installed while it contains an entry named "installing",
     * whether that entry is a file or a directory.
     */
    private boolean isInstalling(File file) {
        File flag = new File(file.getPath(), "installing");
        return flag.exists();
    }

    @Deprecated
    public boolean belongsToProject(XRayProject project) {
        if (project == null) {
            return false;
        }
        return project.equals(this.project);
    }


    @Deprecated
    public boolean belongsToBiz(XRayBiz biz) {
        if (biz == null) {
            return false;
        }
        return biz.equals(this.biz);
    }


    public XRayBiz getBiz() {
        return this.biz;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match; equals and hashCode both use project, biz and name.
        if (o == null || XRayMode.class != o.getClass()) return false;
        XRayMode mode = (XRayMode) o;
        if (!project.equals(mode.project)) {
            return false;
        }
        if (!biz.equals(mode.biz)) {
            return false;
        }
        return name.equals(mode.name);
    }


    @Override
    public int hashCode() {
        return Objects.hash(project, biz, name);
    }

    public String getName() {
        return this.name;
    }

    public XRayProject getProject() {
        return this.project;
    }

    public String getPath() {
        return this.path;
    }

    public File getDir() {
        return this.dir;
    }


    /**
     * Comes from VersionRegistry, unlike getLocalVersionNames, which scans the disk.
     */
    public List<String> getVersionNames() {
        List<String> versionNames = VersionRegistry.getInstance().getVersionNames(this);
        return versionNames;
    }

    public List<BizVersion> getVersions() {
        List<BizVersion> bizVersions = VersionRegistry.getInstance().getVersions(this);
        return bizVersions;
    }

    /**
     * 获得当前版本
     */
    public BizVersion getCurrentVersion() {
        // Returns null when the latest local name is null or empty; otherwise returns a new
        // BizVersion for that name.
        String version = getCurrentVersionName();
        if (!TextUtils.isEmpty(version)) {
            return version(version);
        } else {
            return null;
        }
    }

    public String getCurrentVersionName() {
        List<String> versions = getLocalVersionNames();
        String bestVersion = VersionUtil.findLatestVersion(versions);
        return bestVersion;
    }

    public BizVersion version(String versionName) {
        return new BizVersion(this, versionName);
    }

    /**
     * The version this mode uses now, as the loaders ask for it.
     */
    public BizVersion productMode() {
        return getCurrentVersion();
    }

    public BizVersion getVersion(String versionName) {
        return version(versionName);
    }

    public BizVersion getBizVersion(String versionName) {
        return version(versionName);
    }

    public BizVersion withVersion(String versionName) {
        return version(versionName);
    }

    /**
     * The version of that name when it is on disk (installed or installing) or is the preset one,
     * else null.
     */
    public BizVersion findVersion(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return null;
        }
        BizVersion bizVersion = version(versionName);
        if (listVersionNames(true).contains(versionName) || bizVersion.isAssets()) {
            return bizVersion;
        }
        return null;
    }

    @Deprecated
    public boolean hasNoVersion() {
        String versionName = getCurrentVersionName();
        // Only a null name counts here; an empty name returns false.
        return versionName == null;
    }

    public List<String> getLocalVersionNames() {
        return listVersionNames(false);
    }

    /**
     * With true, folders still marked as installing are listed too; with false they are skipped.
     * Plain files are always skipped. A missing mode directory gives an empty list, not null.
     */
    public List<String> listVersionNames(boolean isCheckInstallingUseful) {
        List<String> versionNameList = new ArrayList<>();
        File modeDir = getDir();
        // 不一定存在
        if (modeDir != null && modeDir.exists() && modeDir.isDirectory()) {
            File[] children = modeDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if (isCheckInstallingUseful) {
                        return file.exists() && file.isDirectory();
                    }
                    //如果组件在安装，就略过
                    return (file.exists() && file.isDirectory() && !isInstallingIn(XRayMode.this, file));
                }
            });
            //记录下所有的当前版本号
            for (File item : children) {
                versionNameList.add(item.getName());
            }
        }
        return versionNameList;
    }

    public List<BizVersion> getLocalVersions() {
        return listVersions(false);
    }

    /**
     * Same scan as listVersionNames, but each name is wrapped in a BizVersion.
     */
    public List<BizVersion> listVersions(boolean isCheckInstallingUseful) {
        List<BizVersion> bizVersionList = new ArrayList<>();
        File modeDir = getDir();
        // 不一定存在
        if (modeDir != null && modeDir.exists() && modeDir.isDirectory()) {
            File[] children = modeDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if (isCheckInstallingUseful) {
                        return file.exists() && file.isDirectory();
                    }
                    //如果组件在安装，就略过
                    return (file.exists() && file.isDirectory() && !isInstallingIn(XRayMode.this, file));
                }
            });
            //记录下所有的当前版本号
            for (File item : children) {
                bizVersionList.add(version(item.getName()));
            }
        }
        return bizVersionList;
    }

    /**
     * Deletes the whole mode directory, with every version in it, and then refreshes the registry.
     */
    public void delete() {
        FileUtils.deleteFile(this.path);
        VersionRegistry.getInstance().refresh(this);
    }


    /**
     * 删除之前的版本
     */
    @Deprecated
    public void trimVersions() {
        List<String> versionNames = getLocalVersionNames();
        if (versionNames != null) {
            // Sorts the names with VersionUtil.compareVersions and deletes from the front of the
            // sorted list.
            Collections.sort(versionNames, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return VersionUtil.compareVersions(o1, o2);
                }
            });
            //获取最大版本保留阈值,本地版本超出阈值,就删
            int maxRetainSize = XRayConfig.getInstallVersionRetainCount();
            int deleteSize = 0;
            if (versionNames.size() > maxRetainSize) {
                deleteSize = versionNames.size() - maxRetainSize;
            }
            if (deleteSize > 0) {
                List<String> deleteList = versionNames.subList(0, deleteSize);
                for (String version : deleteList) {
                    if (!TextUtils.isEmpty(version)) {
                        // A failed removal is printed and skipped, so the remaining names are
                        // still tried. Each removal refreshes the registry on its own.
                        try {
                            removeVersionByName(version);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void removeVersion(BizVersion bizVersion) {
        bizVersion.delete();
        VersionRegistry.getInstance().refresh(this);
    }


    /**
     * 清理版本
     */
    public void removeVersionByName(String version) {
        Logger.log(TAG, "removeVersion() ::: versionName = " + version);
        // Builds a fresh BizVersion from the name, so no lookup in the local or registry lists is
        // needed.
        BizVersion bizVersion = new BizVersion(this, version);
        bizVersion.delete();
        VersionRegistry.getInstance().refresh(this);
    }


    public boolean isValid() {
        // Requires a valid module and project and a non-empty mode name.
        return biz.isValid() && !TextUtils.isEmpty(name);
    }
}
