/*
 * Singleton that tracks which comb publish the app should run and which one was last loaded. init
 * loads the comb table from preferences, handles a host upgrade, installs the preset comb, picks
 * the largest satisfied comb as current and restores the used comb. loadPluginBatch then turns the
 * current comb into the plugin versions to load, and onPluginBatchLoadResult records the outcome,
 * falling back to the used or preset comb on failure. The used comb is stored as JSON under
 * "used_comb_publish", with a separate key for one loaded by a different host version. Every
 * change of current comb restarts a one-minute timer that dispatches a plugin refresh event.
 */
package app.priberex;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.base.AppContext2;
import app.base.Logger;
import app.cache.CacheCleaner;
import app.monitor.EventTracker;
import app.monitor.PluginRefreshEvent;
import app.monitor.TraceLog;
import app.text.HttpHeaderManager;
import app.text.ListUtils;
import app.text.PrefsStore;
import app.text.ViewUtils;
import app.util.VersionUtil;
import app.util.XRayConfig;
import app.util.XRayManager;
import app.version.BizVersion;
import sync.SyncDispatcher;
import xray.report.XrayReporter;

public class PribeRexManager {
    public static final String TAG = "b";
    public static final PribeRexManager INSTANCE = new PribeRexManager();
    /**
     * Static guard so markUnusedPlugins scans local versions only once per process.
     */
    public static boolean firstLoad = true;
    /**
     * Main-thread handler used only to schedule and reset expireRunnable.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    //组合包的状态表
    public PribeRexTable combTable;

    /**
     * Assigned only through updateCurrentPribeRex, which also refreshes header config, reports
     * versions and restarts the refresh timer.
     */
    @Nullable
    public PribeRex currentPribeRex = null; // 当前使用的组合
    /**
     * Filled lazily from the table by loadPresetPribeRex and not cleared afterwards.
     */
    @Nullable
    public PribeRex presetPribeRex = null; // 预设版本
    /**
     * Restored by loadUsedPribeRex and replaced by saveUsedPribeRex, which also persists it.
     */
    @Nullable
    public PribeRex usedPribeRex = null; //已加载的包组
    /**
     * Set when the stored used comb starts with a different host version name, and otherwise read
     * lazily from preferences by getLastUsedPluginVersions.
     */
    @Nullable
    public PribeRex lastVersionUsedPribeRex = null; // 升级前已加载的组合

    /**
     * Posted one minute after each current-comb update; each update first removes the pending run,
     * so only the latest update triggers a refresh.
     */
    public Runnable expireRunnable = new Runnable() {
        @Override
        public void run() {
            // 分发更新插件事件
            SyncDispatcher.getInstance().add(new PluginRefreshEvent());
        }
    };

    public static PribeRexManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null first comb counts as different; otherwise isSameCombAs decides, and it treats a null
     * second comb as different too.
     */
    private boolean isSameComb(PribeRex version1, PribeRex version2) {
        if (version1 == null) {
            return false;
        }

        return version1.isSameCombAs(version2);
    }

    /**
     * 当前版本的预设组合与旧版本的预设组合一致时，安装旧版本中满足条件的最大组合
     */
    private void checkPresetUpgrade(boolean hasPresetTable) {

        if (!XRayConfig.isHostHullUpgradeOpen()) {
            Logger.info(TAG, "Host hull upgrade is closed.");
            return;
        }

        Logger.info(TAG, "existPresetPribeRex = " + hasPresetTable + "；" + " pribeRexTable.size() = " + combTable.size());
        if (hasPresetTable || combTable.size() < 3) {
            return;
        }

        PribeRex currPresetPribeRex = loadPresetPribeRex();
        PribeRex oldPresetPribeRex = combTable.findPublishedComb(false);

        if (currPresetPribeRex == null || oldPresetPribeRex == null) {
            Logger.info(TAG, "currPresetPribeRex is null, or oldPresetPribeRex is null.");
            return;
        }

        if (ListUtils.equalsIgnoreOrder(currPresetPribeRex.items, oldPresetPribeRex.items)) {

            Logger.info(TAG, "preset info is equal.");

            // 如果当前版本插件信息与旧版本插件信息相同，则使用旧版本中满足条件的最大组合
            PribeRex oldVersionPublish = combTable.findRollbackComb(false);

            if (oldVersionPublish != null) {
                Logger.info(TAG, "use the publish of the old version.");
                PribeRex newPublish = new PribeRex(oldVersionPublish.items, VersionUtil.withVersionPrefix(oldVersionPublish.getShortCombId()));
                newPublish.containCombIds = oldVersionPublish.containCombIds;

                //安装旧版本的包组
                installPribeRex(newPublish);
            } else {
                Logger.info(TAG, "the max satisfied comb publish of the old version is null. use the publish of the new version.");
            }
        } else {
            Logger.info(TAG, "preset info is not equal.");
        }
    }

    /**
     * 安装公布的包组
     */
    public boolean installPribeRex(PribeRex info) {
        if (info == null || ViewUtils.isEmptyCollection(info.items)) {
            return false;
        }

        boolean shouldRefresh = false;
        if (info.isPreset() && hasPresetTable()) {
            if (combTable.contains(info)) {
                return false;
            } else {
                Logger.warn(TAG, "The same version overlay install, but preset version is not same.");
            }
            shouldRefresh = true;
            //table中只保留一个公布包组即可
            combTable.clear();
        }
        boolean installSuccess = combTable.add(info);
        if (shouldRefresh && installSuccess) {
            updateCurrentPribeRex(info);
        }
        return installSuccess;
    }

    public boolean hasAllPlugins(List<String> packages) {
        if (!combTable.containsAnyPackage(packages)) {
            return false;
        }
        for (String pkg : packages) {
            if (!combTable.containsAnyPackage(Collections.singletonList(pkg))) {
                return false;
            }
        }
        return true;
    }

    @Deprecated
    public boolean hasPresetTable() {
        return combTable.hasCurrentAppVersion();
    }

    public List<String> getCombPluginNames() {
        return combTable.getPackageNames();
    }

    /**
     * 获取当前组合，为空时从table中加载
     */
    @Nullable
    public PribeRex getOrLoadCurrentComb() {
        if (currentPribeRex == null) {
            // 从table中推算
            updateCurrentPribeRex(loadMaxSatisfiedPribeRex());
        }
        if (currentPribeRex == null) {
            Logger.info(TAG, "pribeRexTable = " + combTable);
            List<BizVersion> versionsToLoad = XRayManager.listAllVersions();

            if (ViewUtils.isEmptyCollection(versionsToLoad)) {
                Logger.info(TAG, "No XRayVersion");
            } else {
                for (BizVersion version : versionsToLoad) {
                    if (version != null) {
                        Logger.info(TAG, "xRayVersion = " + version.getInfo());
                    }
                }
            }
        }

        return currentPribeRex;
    }

    public Map<String, List<String>> getCombPluginMap() {
        return combTable.getCombVersionMap();
    }

    /**
     * 获取当前版本中满足条件的最大组合
     */
    public PribeRex loadMaxSatisfiedPribeRex() {
        return combTable.findRollbackComb(true);
    }


    //初始化一批 插件[bundle]
    public List<BizVersion> loadPluginBatch() {
        Logger.info(TAG, "load plugin batch start.");

        List<BizVersion> batchPlugins = null;
        PribeRex pribeRex = getOrLoadCurrentComb();
        // 若与已加载的组合相同（非debug包）则跳过，不load任何插件
        if (!isSameComb(pribeRex, getUsedPribeRex()) || XRayConfig.checkDebuggable(AppContext2.get())) {
            if (pribeRex != null) {
                //获取当前版本组合所需要初始化的插件
                batchPlugins = pribeRex.getPluginsToLoad();

                // 补全缺失插件版本号
                Map<String, String> usedVersionMap = getLastUsedPluginVersions();
                if (usedVersionMap != null && !usedVersionMap.isEmpty()) {
                    Set<String> names = usedVersionMap.keySet();

                    // batchPlugins here is the non-null list from getPluginsToLoad, so entries can
                    // be added to it directly.
                    if (ViewUtils.isEmptyCollection(batchPlugins)) {
                        for (String name : names) {
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }
                            BizVersion ver = XRayManager.getPluginBundle().getBiz(name).productMode().getVersion("-1");
                            batchPlugins.add(ver);
                        }
                    } else {
                        for (String name : names) {
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }
                            // Becomes true when the comb already lists this name; e.g. last-used
                            // names {a, b} with batch [a] add only b at "-1".
                            boolean isNotNeed = false;
                            for (BizVersion item : batchPlugins) {
                                if (name.equals(item.getBizName())) {
                                    isNotNeed = true;
                                    break;
                                }
                            }
                            if (!isNotNeed) {
                                BizVersion ver = XRayManager.getPluginBundle().getBiz(name).productMode().getVersion("-1");
                                batchPlugins.add(ver);
                            }
                        }
                    }
                }
            }
        }
        // batchPlugins is still null only when loading was skipped or there was no current comb.
        if (batchPlugins == null) {
            batchPlugins = new ArrayList<>();
        } else if (!ViewUtils.isEmptyCollection(batchPlugins)) {
            batchPlugins = CacheCleaner.clean(batchPlugins);
        }
        //本地版本中的所有插件集合
        List<String> localPluginNames = XRayManager.listPluginNames();
        //过滤掉不可加载或不在本地插件集合中的版本
        if (!ViewUtils.isEmptyCollection(batchPlugins)) {
            List<BizVersion> filterVersions = new ArrayList<>();
            for (BizVersion versions : batchPlugins) {
                if (versions != null && versions.isLoadable()) {
                    if (localPluginNames.contains(versions.getBizName())) {
                        filterVersions.add(versions);
                    }
                }
            }
            batchPlugins = filterVersions;
        }
        // Also reached when the load was skipped; saveUsedPribeRex then ignores a null,
        // item-less or unchanged comb.
        if (ViewUtils.isEmptyCollection(batchPlugins)) {
            // 如果需要load的插件数为0，则此版本为已获取版本。
            saveUsedPribeRex(pribeRex);
        }
        XrayReporter.logPluginBatch(batchPlugins);
        return batchPlugins;
    }

    /**
     * Caches the first non-null lookup; a null result is looked up again on the next call.
     */
    public PribeRex loadPresetPribeRex() {
        if (presetPribeRex == null) {
            presetPribeRex = combTable.findPublishedComb(true);
        }
        return presetPribeRex;
    }

    /**
     * 取上次使用的版本号
     */
    public Map<String, String> getLastUsedPluginVersions() {
        Map<String, String> usedPluginVersions = combTable.collectDynamicParams();
        if (usedPluginVersions == null) {
            usedPluginVersions = new HashMap<>();
        }

        try {
            if (currentPribeRex != null) {
                if (lastVersionUsedPribeRex == null) {
                    String lastUsedStr = PrefsStore.getInstance().getString("used_comb_publish_of_last_version", "");
                    lastVersionUsedPribeRex = new Gson().fromJson(lastUsedStr, PribeRex.class);
                }

                if (lastVersionUsedPribeRex != null) {
                    usedPluginVersions.putAll(lastVersionUsedPribeRex.getProjectVersions(XRayManager.getPluginName()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return usedPluginVersions;
    }

    @Nullable
    public PribeRex getUsedPribeRex() {
        return usedPribeRex;
    }

    /**
     * Runs the startup sequence only when the table is missing or empty. hasPresetTable is read
     * before the preset comb is installed, so checkPresetUpgrade sees the table as loaded, and
     * purging runs after the current comb is chosen. A new show-state callback is registered on
     * every call.
     */
    public void init() {
        Logger.info(TAG, "init() in thead " + Thread.currentThread().getName());
        if (combTable == null || combTable.isEmpty()) {
            this.combTable = loadCombTable();
            boolean hasPresetTable = hasPresetTable();
            VersionCache.getInstance().refresh();
            checkPresetUpgrade(hasPresetTable);
            //安装预设版本
            PribeRexHelper.publish(getInstance().loadPresetPribeRex());

            //如果当前组合为空，从table中加载
            if (currentPribeRex == null) {
                getOrLoadCurrentComb();
            }
            //清除已经失效的包组
            purgeCombTable();
            loadUsedPribeRex();
        }

        // An empty table after startup is reported as an error event rather than failing.
        if (combTable.isEmpty()) {
            EventTracker.getInstance()
                        .module("xray")
                        .error()
                        .event("xray_comb_table_is_empty")
                        .param("tag", TAG)
                        .report();
        }
        HttpHeaderManager.getInstance().init();
        ActivityStack.getInstance().addShowStateCallback(new ActivityStack.ShowStateCallback() {
            @Override
            public void onShowStateChanged(boolean isAppShow) {
                XrayReporter.reportCurrentVersions(currentPribeRex);
            }
        });
    }

    public boolean isInstalled() {
        return combTable.containsDownloadedComb(currentPribeRex);
    }

    /**
     * Malformed JSON is reported and rethrown; an empty stored string makes Gson return null and
     * falls back to a new empty table. refreshAll runs on every table returned.
     */
    @NonNull
    public PribeRexTable loadCombTable() {
        String tableJson = PrefsStore.getInstance().getString("comb_publish_table", "");
        Logger.info(TAG, "comb table json = " + tableJson);

        PribeRexTable table = null;

        try {
            table = new Gson().fromJson(tableJson, PribeRexTable.class);
        } catch (JsonSyntaxException e) {
            EventTracker.getInstance()
                        .module("xray")
                        .error()
                        .event("xray_comb_table_parse_error")
                        .param("tag", TAG)
                        .param("errorStack", Log.getStackTraceString(e))
                        .report();
            throw e;
        }

        if (table == null) {
            table = new PribeRexTable();
        }

        table.refreshAll();

        return table;
    }

    /**
     * Restores the used comb only when its id starts with the current host version name and it is
     * either the preset comb or satisfied. Otherwise the stored entry is deleted, and a comb from
     * another host version is kept in memory and copied to "used_comb_publish_of_last_version".
     * Exceptions are printed and leave usedPribeRex unchanged.
     */
    public void loadUsedPribeRex() {
        try {
            String usedCombJson = PrefsStore.getInstance().getString("used_comb_publish", "");
            Logger.info(TAG, "used comb json = " + usedCombJson);

            PribeRex uc = new Gson().fromJson(usedCombJson, PribeRex.class);
            if (uc == null) {
                deleteUsedPribeRex();
                return;
            }

            // The map is transient and so absent after parsing; it is rebuilt before the comb is
            // checked or kept.
            uc.buildVersionMap();
            boolean isFromHost = uc.isFromHost();
            boolean canBeUsed = isFromHost && (uc.isPreset() || uc.isSatisfied());

            if (canBeUsed) {
                usedPribeRex = uc;
            } else {
                deleteUsedPribeRex();
                if (!isFromHost) {
                    lastVersionUsedPribeRex = uc;
                    PrefsStore.getInstance().putString("used_comb_publish_of_last_version", new Gson().toJson(uc));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1 means success, and the current comb becomes the used one. Any other code falls back
     * to the used comb, or to the preset comb when there is none or it has no items, makes that
     * current again and reports a failure event. Either way the chosen comb goes to
     * saveUsedPribeRex, which skips null or unchanged combs.
     */
    public void onPluginBatchLoadResult(int resultCode) {
        Logger.info(TAG, "result = " + resultCode);

        PribeRex pribeRex;
        if (resultCode == 1) {
            // 更新成功，当前组合即为已使用组合
            pribeRex = getOrLoadCurrentComb();
        } else {
            //更新失败时 尝试获取上一个使用过的版本作为当前使用版本否则设置为预设版本
            pribeRex = getUsedPribeRex();
            //此处区分一下是否已使用过插件，否则为预设
            if (pribeRex == null || ViewUtils.isEmptyCollection(pribeRex.items)) {
                pribeRex = loadPresetPribeRex();
            }
            Logger.info(TAG, "fail, used pribeRex = " + pribeRex);
            //重更新当前版本信息
            updateCurrentPribeRex(pribeRex);
            EventTracker.getInstance()
                        .module("xray")
                        .error()
                        .event("xray_plugin_batch_load_fail")
                        .param("tag", TAG)
                        .report();
        }

        //保存已使用的包组
        saveUsedPribeRex(pribeRex);
        TraceLog.log("notifyPluginBatchLoadResult: " + (resultCode == 1 ? "success" : "fail"));
    }

    //处理不在组合表中的xray版本
    public void markUnusedPlugins() {
        if (!firstLoad) {
            return;
        }

        firstLoad = false;

        List<BizVersion> xRayVersions = XRayManager.listAllVersions();
        if (ViewUtils.isEmptyCollection(xRayVersions)) {
            return;
        }

        // The list returned by getBizInfos receives the helper's entries, so contains checks both
        // sources.
        List<BizVersion> bizInfos = combTable.getBizInfos();
        bizInfos.addAll(PribeRexHelper.getAllBizInfos());
        boolean hasBizInfos = ViewUtils.isNotEmptyCollection(bizInfos);

        for (BizVersion xRayVersion : xRayVersions) {
            if (xRayVersion != null && (!hasBizInfos || !bizInfos.contains(xRayVersion))) {
                xRayVersion.markUnused();
                Logger.info(TAG, xRayVersion.getInfo());
            }
        }
    }

    public void purgeCombTable() {
        combTable.removeInvalid();
    }

    //保存状态 已加载包组信息至本地
    public void saveUsedPribeRex(PribeRex usedPribeRex) {
        if (usedPribeRex != null && !ViewUtils.isEmptyCollection(usedPribeRex.items) && !usedPribeRex.equals(this.usedPribeRex)) {
            this.usedPribeRex = usedPribeRex;
            this.usedPribeRex.buildVersionMap();
            String combJson = new Gson().toJson(usedPribeRex);
            Logger.info(TAG, "used comb json = " + combJson);
            PrefsStore.getInstance().putString("used_comb_publish", combJson);
        }
    }

    private void deleteUsedPribeRex() {
        Logger.info(TAG, "delete used comb publish.");
        PrefsStore.getInstance().remove("used_comb_publish");
    }

    /**
     * Ignores null or item-less combs, leaving the current comb unchanged. Otherwise it updates
     * header config, reports versions and restarts the 60,000 ms timer; e.g. two updates 30 s
     * apart fire one refresh 60 s after the second.
     */
    public void updateCurrentPribeRex(PribeRex curComb) {
        if (curComb == null || ViewUtils.isEmptyCollection(curComb.items)) {
            return;
        }

        this.currentPribeRex = curComb;
        Logger.info(TAG, "updatePribeRex() ::: currentPribeRex = " + currentPribeRex);

        HttpHeaderManager.getInstance().setPresetConfig(currentPribeRex);
        XrayReporter.reportCurrentVersions(currentPribeRex);

        mainHandler.removeCallbacks(expireRunnable);
        mainHandler.postDelayed(expireRunnable, 60 * 1000);
    }

    public void updatePluginSwitches(Map<String, Boolean> rollbackPlugins) {
        combTable.applyRollback(rollbackPlugins);
    }
}
