/*
 * Describes one component version inside a combined release, identified by project, biz and
 * version, with combId recording the publish it belongs to. getCombInfo and isAvailable resolve it
 * through XRayManager. isAvailable also accepts a VersionCache entry that has a url and the same
 * version.
 */
package app.priberex;

import android.util.Log;

import java.util.Objects;

import app.base.Logger;
import xray.model.PackageInfo2;
import app.text.ViewUtils;
import app.util.XRayManager;
import app.version.BizVersion;
import app.version.XRayBiz;

public class CombVersion {
    public String project;
    public String biz;
    public String version;

    /**
     * 所属组合的ID
     */
    public String combId;

    public CombVersion(String project, String biz, String version, String combId) {
        this.project = project;
        this.biz = biz;
        this.version = version;
        this.combId = combId;
    }

    public XRayBiz getBiz() {
        return XRayManager.getBundle(project).getBiz(biz);
    }

    public BizVersion getCombInfo() {
        XRayBiz bizInfo = getBiz();
        return bizInfo.productMode().findVersion(version);
    }

    /**
     * 本地是否有可用的组件/bundle
     */
    public boolean isAvailable() {
        // Any exception during lookup is logged and reported as unavailable rather than thrown.
        try {
            XRayBiz bizInfo = XRayManager.getBundle(project).getBiz(biz);
            BizVersion info = bizInfo.productMode().findVersion(version);
            if (info != null && info.isInstalled()) {
                return true;
            }
            PackageInfo2 packageInfo = VersionCache.getInstance().getVersion(bizInfo);
            if (packageInfo != null && ViewUtils.isNotEmpty(packageInfo.url) && packageInfo.version.equals(version)) {
                return true;
            }
        } catch (Exception e) {
            Logger.error("PribeRexVersion", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Items that fail this check are skipped by the version maps and hot-plug matching.
     */
    public boolean isValid() {
        return !ViewUtils.isEmpty(project) && !ViewUtils.isEmpty(biz) && !ViewUtils.isEmpty(version);
    }

    /**
     * 仅仅用于识别重复组件
     */
    @Override
    public boolean equals(Object obj) {
        // combId is left out, so the same component version from two publishes compares equal;
        // hashCode uses the same three fields to stay consistent with this.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof CombVersion) {
            CombVersion task = (CombVersion) obj;
            return Objects.equals(project, task.project) && Objects.equals(biz, task.biz) && Objects.equals(version, task.version);
        }
        return false;
    }

    @Override
    public int hashCode() { //重写hashCode，判断一致性
        return Objects.hash(project, biz, version);
    }

    @Override
    public String toString() {
        return String.format("%s:[%s-%s-%s]", combId, project, biz, version);
    }
}
