/*
 * Keeps an ordered, persisted list of combined releases, with the newest at the end, and answers
 * lookups over it. add appends a publish unless it equals the last entry, rebuilds that publish's
 * version map, and writes the whole table as JSON through PrefsStore. removeInvalid and
 * applyRollback also write back, but only when they changed something. Most finders walk the list
 * from the end, so the newest match wins, and filter on isFromHost, rollback and the preset or
 * satisfied checks of PribeRex. Mutating methods and most readers lock on the table instance;
 * clear does not persist, so a later save is needed to store an empty table.
 */
package app.priberex;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.base.Logger;
import xray.report.XrayReporter;
import app.text.PrefsStore;
import app.text.ViewUtils;
import app.util.VersionUtil;
import app.util.XRayManager;
import app.version.BizVersion;

/**
 * 组合发布表
 */
public class PribeRexTable {

    public static final String TAG = "c";
    /**
     * 存储组合发布信息
     */
    public List<PribeRex> combs = new ArrayList<>();

    /**
     * 添加组合发布，去除重复的
     */
    public synchronized boolean add(PribeRex publish) {
        // A publish with no items is rejected and nothing is saved; the false result is the only
        // signal to the caller.
        if (publish == null || ViewUtils.isEmptyCollection(publish.items)) {
            return false;
        }
        if (ViewUtils.isEmptyCollection(combs)) {
            combs.add(publish);
        } else {
            // Only the last entry is compared, so an older duplicate is still appended; e.g. with
            // [A, B], adding A again gives [A, B, A].
            PribeRex task = combs.get(combs.size() - 1);
            if (!task.equalsPublish(publish)) {
                combs.add(publish);
            }
        }
        // This runs even when the publish was a duplicate and was not appended, and true is still
        // returned in that case.
        publish.buildVersionMap();
        save();
        return true;
    }

    /**
     * 清空表
     */
    public synchronized void clear() {
        combs.clear();
    }

    /**
     * 判断表中是否有包含该插件的组合发布
     */
    public synchronized boolean containsAnyPackage(List<String> pkgNames) {
        // Matches on getShortCombId of each entry and skips rolled-back entries, so a rolled-back
        // publish never counts. This method takes the table lock.
        if (ViewUtils.isEmptyCollection(pkgNames) || isEmpty()) {
            return false;
        }
        for (PribeRex task : combs) {
            if (task == null) {
                continue;
            }
            String pkgName = task.getShortCombId();
            if (task.rollback) {
                continue;
            }
            if (!TextUtils.isEmpty(pkgName) && pkgNames.contains(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断表中是否有当前主版本的组合发布
     */
    public synchronized boolean hasCurrentAppVersion() {
        if (isEmpty()) {
            return false;
        }
        String version = VersionUtil.getDefaultVersion();
        for (int i = 0; i < combs.size(); i++) {
            PribeRex task = combs.get(i);
            if (task == null) {
                continue;
            }
            // The app's default version string must equal combId exactly; VersionCache.refresh
            // installs its preset publish with getDefaultVersion as the id, which makes this true
            // after a refresh.
            if (version.equals(task.combId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含该组合发布
     */
    public synchronized boolean contains(PribeRex publish) {
        // Uses PribeRex.equals. A publish with an empty combId is never reported as contained.
        if (publish == null || ViewUtils.isEmpty(publish.combId) || isEmpty()) {
            return false;
        }
        for (PribeRex task : combs) {
            if (task == null || !publish.equals(task)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * 刷新所有bundle包版本
     */
    public synchronized void refreshAll() {
        if (isEmpty()) {
            return;
        }
        // Rebuilds each entry's version map in place; nothing is saved here.
        for (PribeRex task : combs) {
            if (task == null) {
                continue;
            }
            task.buildVersionMap();
        }
    }

    /**
     * 获取符合要求的最新组合发布（热更）
     */
    public synchronized PribeRex findHotPlugComb(HashMap<String, String> currentVersion, PribeRex dynamicTask) {
        if (isEmpty() || dynamicTask == null) {
            return null;
        }
        // Scans from newest to oldest and returns the first host entry that is not rolled back and
        // is satisfied, and whose every valid item equals the version currently running in
        // currentVersion under the key "project-biz".
        for (int i = combs.size() - 1; i >= 0; i--) {
            PribeRex task = combs.get(i);
            if (task == null || !task.isFromHost() || task.rollback) { //仅针对内置下发的组合发布
                continue;
            }
            // Ends the whole scan, not just this entry, once a candidate's combId compares lower
            // than the dynamic task's, or compares equal with the same content. Older entries are
            // then never examined.
            int res = VersionUtil.compareVersions(task.combId, dynamicTask.combId);
            if (res < 0 || (res == 0 && dynamicTask.equals(task))) { //基准版本小或者组件版本重复，则停止后续匹配
                break;
            }
            if (task.isSatisfied()) { //满足热更条件
                List<CombVersion> bizList = task.items;
                if (!ViewUtils.isEmptyCollection(bizList)) {
                    boolean needLoad = true; //后续是否还要启动
                    for (CombVersion combInfo : bizList) { //组合发布中的每个组件都满足条件
                        if (combInfo == null || !combInfo.isValid()) {
                            continue;
                        }
                        String biz = combInfo.project + "-" + combInfo.biz;
                        // A component missing from currentVersion is ignored unless its project is
                        // the one named by XRayManager.getPluginName; in that case this candidate
                        // is rejected.
                        if (!currentVersion.containsKey(biz)) { //当前启动组件中没有该插件组件，则不能热更
                            if (!combInfo.project.equals(XRayManager.getPluginName())) {
                                continue;
                            }
                            Logger.error(TAG, "The " + biz + " don't preset, and no dynamic distribution before, unable to hot plug.");
                            needLoad = false;
                            break;
                        }
                        String version = currentVersion.get(biz);
                        // Any item whose version differs from the running one rejects this
                        // candidate, and the scan moves to the next older entry.
                        if (combInfo.version.equals(version)) { //版本相同则继续检查下一个组件
                            continue;
                        }
                        needLoad = false;
                        break;
                    }
                    //存在满足条件的组合发布并且找到，以后不再继续更新
                    if (needLoad) {
                        return task;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取最新的组合发布
     *
     * @param downloaded 是否下载过
     */
    public synchronized PribeRex findRollbackComb(boolean downloaded) {
        if (isEmpty()) {
            return null;
        }
        for (int i = combs.size() - 1; i >= 0; i--) {
            PribeRex task = combs.get(i);
            if (task == null) {
                continue;
            }
            // With downloaded true, the newest host entry that is preset or satisfied is returned.
            // Otherwise the newest non-host entry that is not the zero version and is satisfied is
            // returned. The rollback flag is not checked in either branch.
            if (downloaded) {
                if (task.isFromHost() && (task.isPreset() || task.isSatisfied())) { //若是读宿主（预置）的组合配置，必须是预置的或者已经下载过的组合发布
                    return task;
                }
            } else if (!task.isFromHost() && !task.isZeroVersion() && task.isSatisfied()) {
                return task;
            }

        }
        return null;
    }

    /**
     * 根据预置状态获取对应的组合发布信息
     *
     * @param isPreset true 预置发布； false动态发布
     */
    public synchronized PribeRex findPublishedComb(boolean isPreset) {
        if (ViewUtils.isEmptyCollection(combs)) {
            return null;
        }
        // Unlike the other finders this scans from oldest to newest, so the earliest match is
        // returned: a host preset entry when isPreset is true, else a non-host zero-version entry.
        for (int i = 0; i < combs.size(); i++) {
            PribeRex task = combs.get(i);
            if (task == null) {
                continue;
            }
            Logger.info(TAG, "pribeRex.isCurrentAppVersion() =  " + task.isFromHost() + "; pribeRex.isPresetPribeRex() = " + task.isPreset());
            if (isPreset) {
                if (task.isFromHost() && task.isPreset()) {
                    return task;
                }
            } else if (!task.isFromHost() && task.isZeroVersion()) {
                return task;
            }

        }
        return null;
    }

    /**
     * 从组合发布中抽取出bundle的版本信息
     */
    public Map<String, String> collectDynamicParams() {
        HashMap<String, String> params = new HashMap<>(); //最终要收集的参数
        if (isEmpty()) {
            return params;
        }
        // Only host entries already flagged rollback contribute, and only the versions of the
        // plugin project. Because putAll runs from newest to oldest, the oldest entry's value is
        // the one left for a key that appears in several entries.
        for (int i = combs.size() - 1; i >= 0; i--) { //从新的组合发布开始
            PribeRex task = combs.get(i);
            if (task != null && task.rollback && task.isFromHost()) {
                params.putAll(task.getProjectVersions(XRayManager.getPluginName())); //仅收集插件的参数
            }
        }
        return params;
    }

    /**
     * 表中所有组合发布任务，是否为空
     */
    public boolean isEmpty() {
        return ViewUtils.isEmptyCollection(combs);
    }

    /**
     * 是否存在下载过的组合发布
     */
    public boolean containsDownloadedComb(PribeRex comb) {
        if (comb == null || ViewUtils.isEmpty(comb.combId) || isEmpty()) {
            return false;
        }
        for (PribeRex task : combs) {
            if (task == null) {
                continue;
            }
            // Matches by combId only, not by items, and only entries that applyRollback has
            // already flagged.
            if (comb.combId.equals(task.combId) && task.rollback) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从组合发布中获取所有包含的组件字符串
     */
    public synchronized List<String> getPackageNames() {
        if (isEmpty()) {
            return new ArrayList<>();
        }
        Map<String, String> names = new HashMap<>();
        // Collects ids from the comma-separated containCombIds of host entries that are not rolled
        // back. The map acts as a set, so "a,b" and "b,c" yield a, b and c once each, in HashMap
        // order rather than list order.
        for (int i = combs.size() - 1; i >= 0; i--) {
            PribeRex task = combs.get(i);
            if (task == null || !task.isFromHost() || task.rollback) {
                continue;
            }
            String containCombIds = task.containCombIds;
            if (TextUtils.isEmpty(containCombIds)) {
                continue;
            }
            String[] ids = containCombIds.split(",");
            for (String id : ids) {
                if (ViewUtils.isEmpty(id)) {
                    continue;
                }
                names.put(id, id);
            }
        }
        if (names.size() > 0) {
            List<String> pkgNames = new ArrayList<>(names.keySet());
            return pkgNames;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * 从组合发布中获取所有组件bundle版本信息，一个组件可能会有多个版本
     */
    public synchronized Map<String, List<String>> getCombVersionMap() {
        if (isEmpty()) {
            return new HashMap<>();
        }
        Map<String, List<String>> combVersions = new HashMap<>();
        // Maps "project-biz" to the distinct versions found across host entries, newest entry
        // first, including rolled-back entries; e.g. x-y at 1.0 in an older entry and 1.1 in a
        // newer one gives x-y → [1.1, 1.0]. PribeRexHelper.fillCombVersions can then add
        // pre-download versions to the same map.
        for (int i = combs.size() - 1; i >= 0; i--) { //从新到旧遍历
            PribeRex task = combs.get(i);
            if (task == null || !task.isFromHost() || ViewUtils.isEmptyCollection(task.items)) {
                continue;
            }
            for (CombVersion combInfo : task.items) {
                if (combInfo == null || !combInfo.isValid()) {
                    continue;
                }
                String biz = combInfo.project + "-" + combInfo.biz;
                List<String> versions = null;
                if (combVersions.containsKey(biz)) {
                    versions = combVersions.get(biz);
                } else {
                    versions = new ArrayList<>();
                    combVersions.put(biz, versions);
                }
                if (versions.contains(combInfo.version)) {
                    continue;
                }
                versions.add(combInfo.version);
            }
        }
        return combVersions;
    }

    /**
     * 从组合发布里面获取组件的版本信息
     */
    public synchronized List<BizVersion> getBizInfos() {
        if (isEmpty()) {
            return new ArrayList<>();
        }
        List<BizVersion> bizInfos = new ArrayList<>();
        // Returns one BizVersion per non-null item of every host entry, newest entry first. There
        // is no validity check or de-duplication here, unlike getCombVersionMap.
        for (int i = combs.size() - 1; i >= 0; i--) {
            PribeRex task = combs.get(i);
            if (task == null) {
                continue;
            }
            if (task.isFromHost()) {
                for (CombVersion combInfo : task.items) {
                    if (combInfo == null) {
                        continue;
                    }
                    bizInfos.add(combInfo.getCombInfo());
                }
            }
        }
        return bizInfos;
    }

    /**
     * 删除非内置发布的组合发布
     */
    public synchronized void removeInvalid() {
        if (isEmpty()) {
            return;
        }
        // The iterator's remove lets entries be dropped during the walk. Null entries are kept;
        // only non-host ones are removed.
        Iterator<PribeRex> it = combs.iterator(); //非宿主配置文件中的task，全部删除
        boolean isOpChange = false;
        while (it.hasNext()) {
            PribeRex task = it.next();
            if (task == null || task.isFromHost()) {
                continue;
            }
            it.remove();
            isOpChange = true;
        }
        // Writes back only when at least one entry was removed.
        if (isOpChange) {
            save(); //发现非法的组合配置，立即存储
        }
    }

    /**
     * 持久化表
     */
    public synchronized void save() {
        Gson gson = new Gson();
        // Gson writes instance fields only, so the stored JSON holds the combs list while the
        // static TAG is left out.
        String json = gson.toJson(this);
        Logger.info(TAG, "comb table json = " + json);
        // Whatever loads the table must read this same key.
        PrefsStore.getInstance().putString("comb_publish_table", json);
    }

    /**
     * 表中组合发布数量
     */
    public int size() {
        if (isEmpty()) {
            return 0;
        }
        return combs.size();
    }

    /**
     * 组件中心通知的事件
     *
     * @param changes key=组件名称 value=是否安装完成
     */
    public synchronized void applyRollback(Map<String, Boolean> changes) {
        // A task is flagged rollback when any package mapped to true appears among its
        // comma-separated containCombIds; e.g. changes {p1=true, p2=false} flag a task with
        // "p1,p3" but not one with "p2".
        if (changes == null || changes.size() == 0 || isEmpty()) {
            return;
        }
        boolean isOpChange = false; //线下化安装完成事件是否被表记录了，数据是否改变
        Set<String> keySet = changes.keySet();
        for (PribeRex task : combs) {
            if (task == null) {
                continue;
            }
            //非组件，跳过
            if (TextUtils.isEmpty(task.containCombIds)) {
                continue;
            }
            String[] ids = task.containCombIds.split(","); //组件id按,逗号隔开
            List<String> idList = new ArrayList<>(ids.length);
            Collections.addAll(idList, ids);
            if (ViewUtils.isEmptyCollection(idList)) { //无组件
                continue;
            }
            for (String pkgName : keySet) {
                if (ViewUtils.isEmpty(pkgName)) {
                    continue;
                }
                if (!changes.get(pkgName) || !idList.contains(pkgName)) { //没有找到或者未安装完成的插件
                    continue;
                }
                task.rollback = true;
                isOpChange = true;
                // One matching package is enough, so the rest of the changes are not checked for
                // this task.
                break;
            }
        }
        // The report and save run once, only if some task was flagged; re-flagging an already
        // rolled-back task also counts as a change.
        if (isOpChange) { //存在修改才持久化
            XrayReporter.reportCombRollbackArrived(changes);
            save();
        }
    }

    @Override
    public synchronized String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Concatenates each entry's text with no separator.
        for (int i = 0; i < combs.size(); i++) {
            stringBuilder.append(combs.get(i).toString());
        }
        return stringBuilder.toString();
    }
}
