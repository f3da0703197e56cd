/*
 * Manages the pre-downloaded stable combined release kept apart from the main table. preDownload
 * installs every package in a server response, trying a diff patch when mode is 1 and falling back
 * to a full download. Only when all packages succeed does saveStable store two publishes in
 * PrefsStore: the components under PRE_DOWNLOAD_KEY and their base packages under
 * BASE_PACKAGE_DOWNLOAD_KEY. handleRollback can later flag the stored record. publish merges the
 * record with a caller's publish, keeping the higher version per component, installs the result
 * through PribeRexManager, and clears the record once installation succeeds.
 */
package app.priberex;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.brivabex.DiffPatcher;
import install.BizDownloader;
import install.CombInstaller;
import release.model.CombStatusResponse;
import release.model.CombStatusResponse.BizGroup;
import release.model.CombStatusResponse.BizGroup.BizPackage;
import release.model.CombStatusResponse.StableInfo;
import app.text.PrefsStore;
import app.text.ViewUtils;
import app.util.VersionUtil;
import app.util.XRayConfig;
import app.util.XRayManager;
import app.version.BizVersion;

/**
 * 预下载组合发布工具类
 */
public class PribeRexHelper {

    /**
     * Each key holds one PribeRex serialized as JSON with Gson.
     */
    public static class PublishStore {

        public static final String PRE_DOWNLOAD_KEY = "key_pre_download_publish";

        public static final String BASE_PACKAGE_DOWNLOAD_KEY = "key_pre_download_base_package_publish";

        public static void rollback() {
            PublishStore.markRolledBack();
        }

        public static PribeRex load(String key) {
            String jsonStr = PrefsStore.getInstance().getString(key, "");
            Gson gson = new Gson();
            // Callers treat a null result as nothing stored.
            PribeRex publish = gson.fromJson(jsonStr, PribeRex.class);
            return publish;
        }

        public static void remove(String key) {
            if (ViewUtils.isEmpty(key)) {
                return;
            }
            PrefsStore.getInstance().remove(key);
        }

        /**
         * Reads, flags and rewrites the pre-download record; nothing happens when no record is
         * stored.
         */
        public static void markRolledBack() {
            PribeRex publish = load(PRE_DOWNLOAD_KEY);
            if (publish == null) {
                return;
            }
            publish.rollback = true;
            save(PRE_DOWNLOAD_KEY, publish);
        }

        public static void save(String key, PribeRex publish) {
            // A publish with no items is never written, so an earlier value under the key stays in
            // place; e.g. saveStable with no base packages keeps the previous base-package record.
            if (publish == null || ViewUtils.isEmptyCollection(publish.items)) {
                return;
            }
            Gson gson = new Gson();
            String json = gson.toJson(publish);
            PrefsStore.getInstance().putString(key, json);
        }
    }

    /**
     * 填充预下载的版本
     */
    public static void fillCombVersions(Map<String, List<String>> combVersions) {
    	// Adds the pre-download record's versions into the caller's "project-biz" map and skips
    	// versions already listed, so it can extend PribeRexTable.getCombVersionMap. The
    	// record's rollback flag is not checked here.
    	if(combVersions == null) {
    		return;
    	}
        PribeRex publish = PribeRexHelper.getPreDownloadPublish();
        if (publish == null || ViewUtils.isEmptyCollection(publish.items)) {
            return;
        }
        for (CombVersion info : publish.items) {
            if (info == null || !info.isValid()) {
                continue;
            }
            String biz = info.project + "-" + info.biz;
            List<String> versions = null;
            if (combVersions.containsKey(biz)) {
                versions = combVersions.get(biz);
            } else {
                versions = new ArrayList<>();
                combVersions.put(biz, versions);
            }
            if (versions.contains(info.version)) {
                continue;
            }
            versions.add(info.version);
        }
    }

    /**
     * 组合发布预下载
     */
    public static void preDownload(CombStatusResponse response) {
        if (response == null || !response.isSuccess()) {
            return;
        }
        StableInfo combInfo = response.stableInfo;
        if (combInfo == null || ViewUtils.isEmptyCollection(combInfo.stableVersionBizs)) {
            // When there are no stable components, the stored pre-download record is dropped so
            // that no earlier release remains recorded.
            PublishStore.remove(PublishStore.PRE_DOWNLOAD_KEY); //无组件，需清除初始化的包的配置信息
            return;
        }
        boolean hasAllDownload = true; //是否全部安装成功
        for (BizGroup bizGroup : combInfo.stableVersionBizs) {
            if (bizGroup == null || ViewUtils.isEmptyCollection(bizGroup.bizDetailList)) {
                continue;
            }
            for (BizPackage bizDetail : bizGroup.bizDetailList) {
                boolean isBrivaBexExist = false; //diff包是否存在并安装成功
                // Mode 1 first tries a diff patch. Mode 0, or a failed patch, falls through to a
                // full install from url with an md5 check through CombInstaller and BizDownloader.
                if (bizDetail.mode == 1) {
                    DiffPatcher patcher = new DiffPatcher(bizGroup.project, bizDetail);
                    isBrivaBexExist = patcher.patch();
                }
                if (bizDetail.mode == 0 || !isBrivaBexExist) { //精准包为默认，没有diff包也走这个通道
                    BizVersion bizInfo = XRayManager.getBundle(bizGroup.project).getBiz(bizDetail.biz).productMode().findVersion(bizDetail.version);
                    // forceUpdate equal to 1 becomes a true flag; any other value becomes false.
                    CombInstaller installer = new CombInstaller(bizInfo, bizDetail.combId, bizDetail.forceUpdate == 1);
                    BizDownloader downloader = new BizDownloader(bizDetail.url, bizDetail.md5);
                    downloader.setPackageSize(bizDetail.packageSize);
                    downloader.setSource(XRayConfig.preInstallKey);
                    installer.setDownloader(downloader);
                    isBrivaBexExist = installer.install();
                }
                //只要存在一个包安装失败，最终就为false
                hasAllDownload = hasAllDownload && isBrivaBexExist;
            }

        }
        // If even one package fails, saveStable is skipped and the previous record stays, while
        // packages that did install are left installed.
        if (hasAllDownload) { //全部组件都下载完成
            saveStable(combInfo);
        }
    }

    /**
     * 合并预下载的组合发布，避免多版本数据覆盖
     */
    public static PribeRex mergePublish(PribeRex preDownPublish) {
        // Returns null when the stored record is missing, rolled back, not from the host, or
        // empty, whatever the argument is.
        PribeRex download = PublishStore.load(PublishStore.PRE_DOWNLOAD_KEY);
        if (download == null || download.rollback || !download.isFromHost() || ViewUtils.isEmptyCollection(download.items)) { //最新数据为空或者被回滚了
            return null;
        }
        if (preDownPublish == null || ViewUtils.isEmptyCollection(preDownPublish.items)) { //无下载配置
            return download;
        }
        List<CombVersion> newVersions = new ArrayList<>();
        // Keys come from toCombMap as "project:biz"; walking the union of both key sets yields
        // each component exactly once.
        Map<String, CombVersion> preDownVersions = toCombMap(preDownPublish);
        Map<String, CombVersion> downVersions = toCombMap(download);
        Set<String> combs = new HashSet<>();
        combs.addAll(preDownVersions.keySet());
        combs.addAll(downVersions.keySet());
        Iterator<String> it = combs.iterator();
        while (it.hasNext()) {
            String bizKey = it.next();
            if (ViewUtils.isEmpty(bizKey)) {
                continue;
            }
            if (preDownVersions.containsKey(bizKey) && downVersions.containsKey(bizKey)) { //一个组件有两个版本
                CombVersion preDownComb = preDownVersions.get(bizKey);
                CombVersion downloadedComb = downVersions.get(bizKey);
                // Ties go to the caller's version; e.g. caller 2.1 against stored 2.0 keeps 2.1,
                // and caller 2.1 against stored 2.2 keeps 2.2.
                if (VersionUtil.compareVersions(preDownComb.version, downloadedComb.version) >= 0) { //前者版本不小于后者
                    newVersions.add(preDownComb);
                } else {
                    newVersions.add(downloadedComb);
                }
            } else if (preDownVersions.containsKey(bizKey)) { //仅预下载配置存在
                newVersions.add(preDownVersions.get(bizKey));
            } else if (downVersions.containsKey(bizKey)) { //仅专门下载配置存在
                newVersions.add(downVersions.get(bizKey));
            }
        }
        // The merged publish takes combId and containCombIds from the stored record, not from the
        // caller's publish; item order follows HashSet iteration.
        PribeRex newPribeRex = new PribeRex(newVersions, download.combId);
        newPribeRex.containCombIds = download.containCombIds;
        return newPribeRex;
    }

    public static void publish(PribeRex preDownPublish) {
        if (!XRayConfig.isPreDownloadPublishOpen()) {
            return;
        }
        PribeRex newPribeRex = mergePublish(preDownPublish);
        // The record is removed only when installPribeRex returns true; otherwise it is kept
        // for a later call.
        if (PribeRexManager.getInstance().installPribeRex(newPribeRex)) { //安装完成，清除之前的记录
            PublishStore.remove(PublishStore.PRE_DOWNLOAD_KEY);
        }
    }

    /**
     * 获取包含的组件的id
     */
    public static List<String> getContainCombIds() {
        PribeRex publish = PublishStore.load(PublishStore.PRE_DOWNLOAD_KEY);
        // A missing or rolled-back record gives an empty list, and empty ids between commas are
        // dropped.
        if (publish == null || publish.rollback || TextUtils.isEmpty(publish.containCombIds)) {
            return new ArrayList<>();
        }
        List<String> containCombIds = new ArrayList<>();
        String[] ids = publish.containCombIds.split(",");
        for (String id : ids) {
            if (ViewUtils.isEmpty(id)) {
                continue;
            }
            containCombIds.add(id);
        }
        return containCombIds;
    }

    public static PribeRex getPreDownloadPublish(){
        PribeRex publish = PublishStore.load(PublishStore.PRE_DOWNLOAD_KEY);
        return publish;
    }


    /**
     * 获取该组合发布包含的所有组件信息，包括普通组件和大包底包
     */
    public static List<BizVersion> getAllBizInfos() {
        // Normal components come first, then base packages; each part is empty when its key holds
        // no record.
        List<BizVersion> allOfflineInfos = new ArrayList<BizVersion>();
        allOfflineInfos.addAll(getBizInfos(PublishStore.PRE_DOWNLOAD_KEY));
        allOfflineInfos.addAll(getBizInfos(PublishStore.BASE_PACKAGE_DOWNLOAD_KEY));
        return allOfflineInfos;
    }

    /**
     * 根据key获取组合发布包含的组件信息
     *
     * @param key PublishStore.PRE_DOWNLOAD_KEY 获取普通组件信息  PublishStore.BASE_PACKAGE_DOWNLOAD_KEY 获取底包的组件信息
     */
    public static List<BizVersion> getBizInfos(String key) {
        PribeRex publish = PublishStore.load(key);
        if (publish == null || ViewUtils.isEmptyCollection(publish.items)) {
            return new ArrayList<>();
        }
        List<BizVersion> bizInfos = new ArrayList<>();
        for (CombVersion combInfo : publish.items) {
            if (combInfo == null) {
                continue;
            }
            bizInfos.add(combInfo.getCombInfo());
        }
        return bizInfos;
    }

    /**
     * publish must be non-null. Keys use ":" rather than the "-" of the version maps, so they are
     * only compared with each other in mergePublish; a later item with the same project and biz
     * replaces an earlier one.
     */
    public static Map<String, CombVersion> toCombMap(PribeRex publish) {
        Map<String, CombVersion> combs = new HashMap<>();
        if (ViewUtils.isNotEmptyCollection(publish.items)) {
            for (CombVersion combInfo : publish.items) {
                if (combInfo == null || !combInfo.isValid()) {
                    continue;
                }
                String key = combInfo.project + ":" + combInfo.biz;
                combs.put(key, combInfo);
            }
        }
        return combs;
    }

    /**
     * 判断是否需要回滚预下载的组合发布
     */
    public static void handleRollback(CombStatusResponse response) {
        if (response == null || response.stableInfo == null) {
            return;
        }
        Map<String, Boolean> downloadRollbacks = response.stableInfo.stableRollback;
        if (downloadRollbacks == null || downloadRollbacks.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, Boolean>> entries = response.stableInfo.stableRollback.entrySet();

        // Once any value is true the flag stays set, so the outcome is to roll back if at least
        // one value is true; e.g. {a=false, b=true} rolls back and {a=false} does not.
        boolean hasNeedRollback = false; //是否还有需要回滚的组件
        for (Map.Entry<String, Boolean> kv : entries) {
            if (kv == null) {
                continue;
            }
            //存在值为true的组件即需要回滚
            if (!hasNeedRollback && !kv.getValue()) {
                continue;
            }
            hasNeedRollback = true;
        }
        if (hasNeedRollback) {
            PublishStore.rollback();
        }
    }

    /**
     * Every non-null package goes into the component publish with its own combId. A package that
     * also has basePackUrl and basePackVersion adds a second entry at basePackVersion with combId
     * "0" to the base-package publish.
     */
    public static void saveStable(StableInfo combInfo) {
        //先记录正常的插件信息
        List<CombVersion> combVersions = new ArrayList<>();
        List<CombVersion> basePackVersions = new ArrayList<>();
        if (ViewUtils.isNotEmptyCollection(combInfo.stableVersionBizs)) {
            for (BizGroup bizGroup : combInfo.stableVersionBizs) {
                if (bizGroup == null || ViewUtils.isEmptyCollection(bizGroup.bizDetailList)) {
                    continue;
                }
                for (BizPackage bizDetail : bizGroup.bizDetailList) {
                    if (bizDetail == null) {
                        continue;
                    }
                    combVersions.add(new CombVersion(bizGroup.project, bizDetail.biz, bizDetail.version, bizDetail.combId));
                    //底包信息加一份
                    if (ViewUtils.isNotEmpty(bizDetail.basePackUrl) && ViewUtils.isNotEmpty(bizDetail.basePackVersion)) {
                        basePackVersions.add(new CombVersion(bizGroup.project, bizDetail.biz, bizDetail.basePackVersion, "0"));
                    }
                }
            }
        }

        // The record id joins stableVersion with maxStableCombId, while the base-package record
        // joins stableVersion with "0".
        String combKey = VersionUtil.joinVersion(combInfo.stableVersion,
                combInfo.maxStableCombId);
        PribeRex publish = new PribeRex(combVersions, combKey);
        // Stored as an empty string rather than null when the response has none.
        publish.containCombIds = (TextUtils.isEmpty(combInfo.containCombIds) ? "" : combInfo.containCombIds);
        PublishStore.save(PublishStore.PRE_DOWNLOAD_KEY, publish);

        //保存底包信息
        String basePackCombKey = VersionUtil.joinVersion(combInfo.stableVersion,
                "0");
        PribeRex basePackPush = new PribeRex(basePackVersions, basePackCombKey);
        PublishStore.save(PublishStore.BASE_PACKAGE_DOWNLOAD_KEY, basePackPush);
    }


}
