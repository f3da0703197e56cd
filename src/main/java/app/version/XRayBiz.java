/*
 * Represents one business module inside an XRayProject, with its install directory under the
 * project root and a cache path under the project cache path. It builds XRayMode objects for the
 * dev, test and product environments. It stores the chosen mode for each module in shared
 * preferences. Its identity is the pair of project and module name.
 */
package app.version;

import android.text.TextUtils;
import android.util.Log;

import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;

import app.base.AppContext2;
import app.text.PresetLoader;
import app.util.XRayConfig;

import java.io.File;
import java.util.Objects;

/**
 * 业务模块
 * <pre>
 *     dir = new File(project.rootDir, name)
 * </pre>
 */
public class XRayBiz {
    public static final String TAG = "XRayBiz";
    /**
     * Only the two-argument constructor fills these fields. An instance from the no-argument
     * constructor needs project and name set before getKey, equals or the path getters are used.
     */
    public String path;
    public XRayProject project;
    public String name;
    //项目的根目录 """/data/data/packagename/files/xray/projectName/bizName/"""
    public File dir;
    //储存路径
    public String cachePath;
    /**
     * Set by markHidden for a preset whose package info is flagged hidden.
     */
    public boolean hidden;

    public XRayBiz() {
    }

    /**
     * For example, project "shop" with name "cart" gives dir <project root>/cart and cachePath
     * <project cache path>/cart.
     */
    public XRayBiz(XRayProject project, String name) {
        this.project = project;
        this.name = name;
        this.dir = new File(project.getRootPath(), name);
        this.path = dir.getPath();
        this.cachePath = project.getCachePath() + File.separator + name;
    }

    private void log(String msg) {
        String tag = String.format("[%s-%s]", project.getName(), this.name);
        Log.d(TAG, tag + msg);
    }

    /**
     * 判断项目是否相同
     */
    @Deprecated
    public boolean isProject(XRayProject project) {
        if (project == null) {
            return false;
        }
        return project.equals(this.project);
    }

    /**
     * 这个业务是否已安装(有预置包也算安装)
     */
    public boolean isInstalled() {
        // True when the module directory exists, or when PresetLoader reports a preset package for
        // the module even with nothing on disk.
        return (dir.exists() && dir.isDirectory())
                || PresetLoader.getInstance().hasPreset(this);// 支持预置包
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Gives, for example, "shop-cart"; the same text keys the stored mode in getModeName and
     * setMode.
     */
    public String getKey() {
        return String.format("%s-%s", this.project.getName(), this.name);
    }


    public String getCachePath() {
        return this.cachePath;
    }

    /**
     * The module's folder relative to the assets root, e.g. xray/shop/cart: where a preset
     * version's files are read from.
     */
    public String getDirPath() {
        return this.cachePath;
    }

    public void markHidden() {
        this.hidden = true;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals an XRayBiz. equals
        // and hashCode use the same fields, project and name.
        if (o == null || XRayBiz.class != o.getClass()) return false;
        XRayBiz xrayBiz = (XRayBiz) o;
        if (!project.equals(xrayBiz.project)) {
            return false;
        }
        return name.equals(xrayBiz.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(project, name);
    }

    public String getName() {
        return this.name;
    }

    public XRayProject getProject() {
        return project;
    }

    public String getProjectName() {
        return project.getName();
    }

    /**
     * 获得当前模式
     */
    public XRayMode getCurrentMode() {
        return modeFor(getModeName());
    }

    public XRayMode testMode() {
        return modeFor("test");
    }

    /**
     * 构造一个模式
     */
    public XRayMode modeFor(String mode) {
        return new XRayMode(this, mode);
    }

    public XRayMode productMode() {
        return modeFor("product");
    }

    /**
     * The versions of the current mode, by name (getVersion / withVersion).
     */
    public XRayMode getVersions() {
        return getCurrentMode();
    }

    public XRayMode versionBuilder() {
        return getCurrentMode();
    }

    /**
     * 获得当前模式
     */
    public String getModeName() {
        //非debug环境，一律线上环境。
        if (!XRayConfig.checkDebuggable(AppContext2.get())) {
            // In a non-debuggable build the stored value is ignored and the mode is always
            // product.
            return "product";
        }
        // Debuggable builds read the stored mode under "xray_mode" with key "project-biz", and
        // fall back to "product" when nothing was stored.
        return SharedPreferenceUtil.get(AppContext2.get(), "xray_mode", getProjectName() + '-' + getName()
                , "product");
    }

    public String getTag() {
        return String.format("[%s-%s]", project.getName(), this.name);
    }

    public boolean isDev() {
        return "dev".equals(getModeName());
    }

    public boolean isProduct() {
        return "product".equals(getModeName());
    }

    public boolean isTest() {
        return "test".equals(getModeName());
    }

    public void setDev() {
        setMode("dev");
    }

    public void setProduct() {
        setMode("product");
    }

    public void setTest() {
        setMode("test");
    }

    public void setMode(String mode) {
        // Writes the mode even in non-debuggable builds, where getModeName ignores it.
        SharedPreferenceUtil.put(AppContext2.get(), "xray_mode", getProjectName() + '-' + getName(), mode);
    }


    public boolean isValid() {
        // Also requires a valid project, that is, a non-empty project name.
        return this.project.isValid() && !TextUtils.isEmpty(name);
    }

}
