/*
 * Models one published combination of plugin business packages: a comb id, a rollback flag and a
 * list of project, biz and version entries. fromCombTable builds it from a server status response,
 * and buildVersionMap must then fill the transient versionMap (project to biz to version). Most
 * lookups (getPluginsToLoad, buildVersionString, getBizItems, findVersion, getProjectVersions)
 * read only that map and give empty results until it is built. Those lookups resolve versions
 * through XRayManager bundles and prefer a bundle's current version when its mode name is "test".
 * Two combs are equal when combId, rollback and the items, in any order, match.
 */
package app.priberex;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.base.AppContext2;
import app.base.Logger;
import minodor.TempBizStore;
import app.text.ListUtils;
import app.text.ViewUtils;
import app.util.VersionUtil;
import app.util.XRayConfig;
import app.util.XRayManager;
import app.version.BizVersion;
import app.version.XRayBiz;
import release.model.CombStatusResponse;

public class PribeRex {
    /**
     * Full comb id; getShortCombId takes the text after its last dot, and isFromHost checks its
     * prefix against the host version name.
     */
    public String combId;
    /**
     * When true, isSatisfied returns false and equals treats this comb as different from an
     * otherwise identical one.
     */
    public boolean rollback; // whether this comb has been rolled back
    /**
     * comb versions
     */
    public List<CombVersion> items;
    /**
     * which comb packages are contained in current publish.
     */
    public String containCombIds;

    /**
     * 运行时变量，不序列化
     */
    public transient Map<String, Map<String, String>> versionMap;

    /**
     * Gson calls this no-argument constructor when parsing, so versionMap starts as an empty map
     * even though it is transient and never read from JSON.
     */
    public PribeRex() {
        this.versionMap = new HashMap<>();
    }

    /**
     * Rollback starts false and versionMap empty; buildVersionMap must run before any map-based
     * lookup returns data.
     */
    public PribeRex(List<CombVersion> items, String combId) {
        this.items = items;
        this.combId = combId;
        this.rollback = false;
        this.versionMap = new HashMap<>();
    }

    /**
     * Returns null when the response or its group list is empty; otherwise flattens every group's
     * packages into CombVersion entries tagged with that group's project, skipping null groups and
     * null packages.
     */
    public static PribeRex fromCombTable(CombStatusResponse combst) {

        if (combst == null || ViewUtils.isEmptyCollection(combst.list)) {
            return null;
        }

        List<CombVersion> items = new ArrayList<>();
        // 遍历生成 CombVersion list
        for (int i = 0; i < combst.list.size(); i++) {
            CombStatusResponse.BizGroup item = combst.list.get(i);
            if (item == null) {
                continue;
            }

            for (int k = 0; k < item.bizDetailList.size(); k++) {
                CombStatusResponse.BizGroup.BizPackage e = item.bizDetailList.get(k);
                if (e == null) {
                    continue;
                }
                items.add(new CombVersion(item.project, e.biz, e.version, e.combId));
            }
        }

        // The comb id comes from maxCombId passed through VersionUtil.withVersionPrefix;
        // containCombIds becomes an empty string rather than null when the response has none.
        PribeRex publish = new PribeRex(items, VersionUtil.withVersionPrefix(combst.maxCombId));
        publish.containCombIds = TextUtils.isEmpty(combst.containCombIds) ? "" : combst.containCombIds;
        return publish;
    }

    /**
     * Delegates to equals, so rollback, combId and the unordered items must all match.
     */
    public boolean equalsPublish(PribeRex otherPublish) {
        return equals(otherPublish);
    }

    /**
     * Fills versionMap at most once: it returns early when there are no items or the map already
     * has entries, so items changed after the first build are not reflected. Null or invalid
     * entries are skipped, and a later entry with the same project and biz overwrites an earlier
     * one.
     */
    public void buildVersionMap() {
        if (hasNoItems()) {
            return;
        }
        if (!versionMap.isEmpty()) {
            return;
        }

        for (CombVersion combVersion : items) {
            if (combVersion == null || !combVersion.isValid()) {
                continue;
            }
            Map<String, String> versions = versionMap.get(combVersion.project);
            if (versions == null) {
                versions = new HashMap<>();
                versionMap.put(combVersion.project, versions);
            }
            versions.put(combVersion.biz, combVersion.version);
        }
    }

    /**
     * Returns the inner map stored in versionMap for a known project, so changes to it alter this
     * comb; an empty name, an unbuilt map or an unknown project yields a new empty map.
     */
    public Map<String, String> getProjectVersions(String projectName) {
        if (TextUtils.isEmpty(projectName) || versionMap == null || versionMap.isEmpty()) {
            return new HashMap<>();
        }
        Map<String, String> bizVersions = versionMap.get(projectName);
        if (bizVersions == null) {
            bizVersions = new HashMap<>();
        }
        return bizVersions;
    }

    /**
     * Builds a flat map straight from items, without needing versionMap, keyed as project:biz;
     * e.g. project "p", biz "b" at version "1" gives "p:b" -> "1".
     */
    public Map<String, String> getVersionMap() {
        Map<String, String> versions = new HashMap<>();
        if (ViewUtils.isNotEmptyCollection(items)) {
            for (CombVersion combVersion : items) {
                if (combVersion == null || !combVersion.isValid()) {
                    continue;
                }
                versions.put(combVersion.project + ":" + combVersion.biz, combVersion.version);
            }
        }
        return versions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact class, so a subclass instance never equals a PribeRex.
        if (PribeRex.class != obj.getClass() || !(obj instanceof PribeRex)) {
            return false;
        }

        PribeRex comb = (PribeRex) obj;
        // Items are compared without regard to order through ListUtils.equalsIgnoreOrder.
        return this.rollback == comb.rollback && Objects.equals(this.combId, comb.combId) && ListUtils.equalsIgnoreOrder(this.items, comb.items);
    }

    /**
     * Collects versions for the project named by XRayManager.getPluginName from versionMap;
     * returns an empty list when the map was never built, unless debug test versions are added
     * below.
     */
    public List<BizVersion> getPluginsToLoad() {
        List<BizVersion> versions = new ArrayList<>();
        if (versionMap == null || versionMap.isEmpty()) {
            return versions;
        }

        Map<String, String> pluginVersions = versionMap.get(XRayManager.getPluginName());
        if (pluginVersions != null && !pluginVersions.isEmpty()) {
            for (Map.Entry<String, String> entry : pluginVersions.entrySet()) {
                if (entry == null) {
                    continue;
                }

                String bizName = entry.getKey();
                String version = entry.getValue();
                if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(version)) {
                    continue;
                }

                XRayBiz bundle = XRayManager.getBundle(XRayManager.getPluginName()).getBiz(bizName);

                BizVersion bizVersion;
                // In test mode the bundle's current test version wins, falling back to the
                // product-mode version for the comb's version string when there is none.
                if ("test".equals(bundle.getModeName())) {
                    bizVersion = bundle.testMode().getCurrentVersion();
                    if (null == bizVersion) {
                        bizVersion = bundle.productMode().getVersion(version);
                    }
                } else {
                    bizVersion = bundle.productMode().getVersion(version);
                }

                versions.add(bizVersion);
            }
        }

        //如果是debug包支持带上动态化测试版本
        if (XRayConfig.checkDebuggable(AppContext2.get())) {
            List<BizVersion> testVersions = XRayManager.listTestVersions();
            if (ViewUtils.isNotEmptyCollection(testVersions)) {
                if (ViewUtils.isEmptyCollection(versions)) {
                    versions.addAll(testVersions);
                } else {
                    List<BizVersion> notContainVersions = new ArrayList<>();

                    for (BizVersion testVersion : testVersions) {
                        boolean combVersionsContainTestVersion = false;
                        for (BizVersion version : versions) {
                            if (testVersion.equals(version)) {
                                combVersionsContainTestVersion = true;
                                break;
                            }
                        }
                        if (!combVersionsContainTestVersion) {
                            notContainVersions.add(testVersion);
                        }
                    }

                    versions.addAll(notContainVersions);
                }
            }
        }

        return versions;
    }

    /**
     * lastIndexOf gives -1 when there is no dot, so the whole id is returned; e.g. "x.y.12" gives
     * "12" and "12" gives "12".
     */
    public String getShortCombId() {
        if (ViewUtils.isEmpty(combId)) {
            return "";
        }
        return combId.substring(combId.lastIndexOf(".") + 1);
    }

    /**
     * Builds "biz:version" pairs joined by "/" for one project, e.g. bizA at 1 and bizB at 2 give
     * "bizA:1/bizB:2" in HashMap iteration order. Returns an empty string when versionMap is
     * unbuilt, the project name is empty or the project is absent.
     */
    public String buildVersionString(String projectName) {
        String version = "";
        if (versionMap != null && !versionMap.isEmpty() && !TextUtils.isEmpty(projectName)) {
            Map<String, String> pluginVersions = versionMap.get(projectName);
            if (pluginVersions != null && !pluginVersions.isEmpty()) {
                for (Map.Entry<String, String> entry : pluginVersions.entrySet()) {
                    if (entry == null) {
                        continue;
                    }

                    String bizName = entry.getKey();
                    String bizVersion = entry.getValue();

                    if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(bizVersion)) {
                        Logger.warn("PribeRex", "project = " + projectName + "; biz = " + bizName + "; version = " + bizVersion);
                        continue;
                    }

                    XRayBiz bundle = XRayManager.getBundle(projectName).getBiz(bizName);

                    String bizVer = bizVersion;

                    // A test-mode bundle contributes its current version name instead of the
                    // comb's version, and is dropped when that version is null or does not exist.
                    if ("test".equals(bundle.getModeName())) {
                        BizVersion mode = bundle.getCurrentMode().getCurrentVersion();
                        if (mode == null || !mode.exists()) {
                            Logger.warn("PribeRex", "The version don't exist. project = " + projectName + "; biz = " + bizName + "; version = " + bizVersion);
                            continue;
                        }
                        bizVer = mode.getVersionName();
                    }

                    version += bizName + ":" + bizVer + "/";
                }

                // Debuggable builds also append test-mode temporary biz entries from TempBizStore,
                // unless the same biz:version text already appears in the string.
                if (XRayConfig.isDebuggable()) {
                    List<String> tempBizNames = TempBizStore.getTempBiz(projectName);
                    if (!ViewUtils.isEmptyCollection(tempBizNames)) {
                        for (String bizName : tempBizNames) {
                            if (ViewUtils.isEmpty(bizName)) {
                                continue;
                            }

                            XRayBiz bundle = XRayManager.getBundle(projectName).getBiz(bizName);
                            if (!"test".equals(bundle.getModeName())) {
                                continue;
                            }

                            BizVersion mode = bundle.getCurrentMode().getCurrentVersion();
                            if (null == mode || !mode.exists()) {
                                continue;
                            }

                            if (ViewUtils.isEmpty(version) || !version.contains(bizName + ":" + mode.getVersionName())) {
                                version += bizName + ":" + mode.getVersionName() + "/";
                            }
                        }
                    }
                }

                // Removes the trailing "/" left by the last appended pair.
                if (!TextUtils.isEmpty(version)) {
                    version = version.substring(0, version.length() - 1);
                }
            }
        }

        return version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(combId, rollback);
    }

    /**
     * Rebuilds CombVersion entries for one bundle from versionMap with an empty comb id, skipping
     * blank biz names or versions; an unbuilt map or unknown bundle gives an empty list.
     */
    public List<CombVersion> getBizItems(String bundleName) {
        List<CombVersion> bizVersions = new ArrayList<>();
        if (ViewUtils.isEmpty(bundleName) || versionMap == null || versionMap.isEmpty()) {
            return bizVersions;
        }

        Map<String, String> pluginVersions = versionMap.get(bundleName);
        if (pluginVersions == null || pluginVersions.isEmpty()) {
            return bizVersions;
        }

        for (Map.Entry<String, String> entry : pluginVersions.entrySet()) {
            if (entry == null) {
                continue;
            }

            String bizName = entry.getKey();
            String version = entry.getValue();
            if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(version)) {
                continue;
            }

            bizVersions.add(new CombVersion(bundleName, bizName, version, ""));
        }

        return bizVersions;
    }

    /**
     * Returns null for a null or invalid biz, an unbuilt map, an unknown project or a biz with no
     * version. Otherwise returns the product-mode version for the comb's version string even when
     * it does not exist, only logging that case.
     */
    public BizVersion findVersion(XRayBiz bundleBiz) {
        BizVersion bizVersion = null;

        if (bundleBiz == null || !bundleBiz.isValid()) {
            return bizVersion;
        }

        if (versionMap == null || versionMap.isEmpty()) {
            return bizVersion;
        }

        Map<String, String> projectVersions = versionMap.get(bundleBiz.getProjectName());
        if (projectVersions == null || projectVersions.isEmpty()) {
            return bizVersion;
        }

        String version = projectVersions.get(bundleBiz.getName());
        if (!TextUtils.isEmpty(version)) {
            bizVersion = XRayManager.getBundle(bundleBiz.getProjectName()).getBiz(bundleBiz.getName()).productMode().getVersion(version);
            if (!bizVersion.exists()) {
                Logger.info("PribeRex", bizVersion.getInfo() + "version dir don't exist.");
            }
        }

        return bizVersion;
    }

    /**
     * True when combId begins with the host app's version name from VersionUtil.
     */
    public boolean isFromHost() {
        return combId.startsWith(VersionUtil.getVersionName());
    }

    /**
     * 是否没有插件分包
     */
    public boolean hasNoItems() {
        return ViewUtils.isEmptyCollection(items);
    }

    /**
     * 是否为相同的组合
     */
    public boolean isSameCombAs(PribeRex publishInfo) {
        // Compares combId and only the plugin project's entries rebuilt from versionMap, ignoring
        // rollback and order; unbuilt maps on both sides yield two empty lists, which compare
        // equal.
        if (publishInfo == null) {
            return false;
        }

        String projectName = XRayManager.getPluginName();
        return Objects.equals(combId, publishInfo.combId) &&
                ListUtils.equalsIgnoreOrder(getBizItems(projectName), publishInfo.getBizItems(projectName));
    }

    // 是否为默认组合
    public boolean isPreset() {
        return Objects.equals(combId, VersionUtil.getDefaultVersion());
    }

    /**
     * True when the text after the last dot is "0", e.g. combId "a.0".
     */
    public boolean isZeroVersion() {
        return Objects.equals("0", getShortCombId());
    }

    /**
     * A rolled-back comb is never satisfied; otherwise every item must report isAvailable, and an
     * empty or null item list counts as satisfied.
     */
    public boolean isSatisfied() {
        if (rollback) {
            Logger.info("PribeRex", "satisfied() ::: combId ( " + combId + " ) is rollback.");
            return false;
        }

        if (ViewUtils.isNotEmptyCollection(items)) {
            for (CombVersion combVersion : items) {
                if (!combVersion.isAvailable()) {
                    Logger.info("PribeRex", "satisfied() ::: " + combVersion + "isn't satisfied, return false.");
                    return false;
                }
            }
        }

        return true;
    }

    @NonNull
    @Override
    public String toString() {
        // Formats as combId-rollback-{items}, e.g. "c-false-{[...]}".
        return String.format("%s-%s-{%s}", combId, rollback + "", items);
    }
}
