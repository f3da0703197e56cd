/*
 * Sends the xray module's telemetry for combined publishes and biz versions through tracker
 * events, monitor logs and sampled metrics. Entry points such as reportCombArrival,
 * reportCurrentVersions and the quick rollback/update reporters check their input, then fan out to
 * reportEvent and reportCpidEvent. ReportUtils gates once-only and on-change reports by string
 * key. The daily current-versions log keeps its last signature in PrefsStore per logged-in user.
 * Biz versions are resolved from a CombVersion's project, biz and version through XRayManager.
 */
package xray.report;

import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.tracker.model.Metric;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;
import com.lorvonix.lib.util.MD5Util;

import app.util.XRayManager;

import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.priberex.CombVersion;

import app.text.AppPackageChecker;
import app.text.AppRestarter;
import app.text.PrefsStore;
import app.text.ReportUtils;
import app.text.ViewUtils;

import app.version.BizVersion;
import app.version.XRayBiz;

import app.download.DownloadResult;

import release.model.CombStatusResponse;

import app.monitor.EventTracker;
import app.monitor.TraceLog;

import app.base.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XrayReporter {
    /**
     * These strings are sent as event ids, and some also as monitor-log scenarios, so changing one
     * changes the name reported.
     */
    public static final String EVENT_COMB_ARRIVED = "xray_comb_arrived";
    public static final String EVENT_COMB_FIRST_USED = "xray_comb_first_used";
    public static final String EVENT_COMB_DISTRIBUTION = "xray_comb_distribution";
    public static final String EVENT_COMB_ROLLBACK_ARRIVED = "xray_comb_rollback_arrived";
    public static final String EVENT_COMB_ROLLBACK_ARRIVED_USER_COUNT = "xray_comb_rollback_arrived_user_count";
    public static final String EVENT_FORCE_QUICK_ROLLBACK = "xray_force_quick_rollback";
    public static final String EVENT_FORCE_SILENCE_QUICK_ROLLBACK = "xray_force_silence_quick_rollback";
    public static final String EVENT_FORCE_SILENCE_QUICK_UPDATE = "xray_force_silence_quick_update";
    public static final String EVENT_QUICK_UPDATE = "xray_quick_update";

    public static final String EVENT_BIZ_VERSION_ARRIVED = "xray_biz_version_arrived";
    public static final String EVENT_BIZ_VERSION_FIRST_USED = "xray_biz_version_first_used";
    public static final String EVENT_BIZ_VERSION_DISTRIBUTION = "xray_biz_version_distribution";
    public static final String EVENT_BIZ_VERSION_DISTRIBUTION_REPORT = "xray_biz_version_distribution_report";

    /**
     * Sends an info event with project, biz and version. An empty or null event name returns early
     * and an invalid version is skipped. bizVersion is dereferenced directly, so callers pass a
     * non-null one.
     */
    public static void reportEvent(String eventName, BizVersion bizVersion) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if (bizVersion.isValid()) {
            EventTracker.getInstance().module("xray")
                    .info()
                    .event(eventName)
                    .param("project", bizVersion.getProjectName())
                    .param("biz", bizVersion.getBizName())
                    .param("version", bizVersion.getVersion())
                    .report();
        }
    }

    /**
     * Sends an info event with only the cpid parameter; nothing goes out if either string is null
     * or empty.
     */
    public static void reportCpidEvent(String eventName, String cpid) {
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(cpid)) {
            return;
        }

        EventTracker.getInstance().module("xray")
                .info()
                .event(eventName)
                .param("cpid", cpid)
                .report();
    }

    /**
     * Counts every download outcome under one metric with success tagged 1 or 0, so successes and
     * failures share a name and differ only by tag.
     */
    public static void reportDownloadSuccess(BizVersion bizVersion, DownloadResult downloadResult) {
        if (null == bizVersion || !bizVersion.isValid() || null == downloadResult) {
            return;
        }

        // Sampling gate: the metric is built and sent only when AppRestarter reports this client
        // inside bucket range 0 to 1000.
        if (AppRestarter.isBucketInRange(0, 1000)) {
            Metric metric = Metric.create("xray-download-success-rate", "Counter", 1.0d)
                    .appendTag("xray_project", bizVersion.getProjectName())
                    .appendTag("xray_biz", bizVersion.getBizName())
                    .appendTag("success", downloadResult.success ? "1" : "0");

            MBTracker.create(new TrackerModuleInfo("app").setSubModule("xray")).monitor(metric).track();
        }
    }

    public static void reportPreDownloadLoad(BizVersion bizVersion, boolean loadResult) {
        if (null == bizVersion || !bizVersion.isValid()) {
            return;
        }

        // Consignor-app clients always report; other clients only when inside the sampled bucket
        // range.
        if (AppPackageChecker.isAmhConsignor() || AppRestarter.isBucketInRange(0, 1000)) {
            Metric metric = Metric.create("xray-pre-download-load-success-rate", "Counter", 1.0d)
                    .appendTag("xray_project", bizVersion.getProjectName())
                    .appendTag("xray_biz", bizVersion.getBizName())
                    .appendTag("load_result", loadResult ? "1" : "0");

            MBTracker.create(new TrackerModuleInfo("app").setSubModule("xray")).monitor(metric).track();
        }
    }

    /**
     * Sends the raw costTime as a Gauge with no sampling gate, unlike the counters around it.
     */
    public static void reportPreDownloadCost(XRayBiz bundle, long costTime) {
        if (null == bundle || !bundle.isValid()) {
            return;
        }

        Metric metric = Metric.create("xray-pre-download-cost-time", "Gauge", costTime)
                .appendTag("xray_project", bundle.getProjectName())
                .appendTag("xray_biz", bundle.getName());

        MBTracker.create(new TrackerModuleInfo("app").setSubModule("xray")).monitor(metric).track();
    }

    public static void reportPreDownloadHit(XRayBiz bundle, boolean hitResult) {
        // Invalid bundles and clients outside the bucket range both return before any metric is
        // built.
        if (null == bundle || !bundle.isValid() || !AppRestarter.isBucketInRange(0, 1000)) {
            return;
        }

        Metric metric = Metric.create("xray-pre-download-hit-rate", "Counter", 1.0d)
                .appendTag("xray_project", bundle.getProjectName())
                .appendTag("xray_biz", bundle.getName())
                .appendTag("hit_result", hitResult ? "1" : "0");

        MBTracker.create(new TrackerModuleInfo("app").setSubModule("xray")).monitor(metric).track();
    }

    /**
     * For each non-null, valid item, resolves the BizVersion through project, biz and version and
     * reports its arrival; a null or empty publish sends nothing.
     */
    public static void reportBizVersionArrived(PribeRex pribeRex) {
        if (null != pribeRex && !pribeRex.hasNoItems()) {
            for (CombVersion cv : pribeRex.items) {
                if (null != cv && cv.isValid()) {
                    reportEvent(EVENT_BIZ_VERSION_ARRIVED, XRayManager.getBundle(cv.project).getBiz(cv.biz).getVersions().getVersion(cv.version));
                }
            }
        }
    }

    public static void reportBizVersionDistribution(PribeRex pribeRex) {
        if (null != pribeRex && !pribeRex.hasNoItems()) {
            for (CombVersion cv : pribeRex.items) {
                if (null != cv && cv.isValid()) {
                    BizVersion bizVersion = XRayManager.getBundle(cv.project).getBiz(cv.biz).getVersions().getVersion(cv.version);
                    // Gate key is per biz via getBizInfo().getKey(); ReportUtils.shouldReportOnce
                    // decides from that key and the version whether this distribution event is
                    // sent.
                    if (ReportUtils.shouldReportOnce("report_biz_version-distribution-" + bizVersion.getBizInfo().getKey(), bizVersion)) {
                        reportEvent(EVENT_BIZ_VERSION_DISTRIBUTION, bizVersion);
                    }
                }
            }
        }
    }

    public static void reportBizVersionFirstUsed(PribeRex pribeRex) {
        if (null != pribeRex && !pribeRex.hasNoItems()) {
            for (CombVersion cv : pribeRex.items) {
                if (null != cv && cv.isValid()) {
                    BizVersion bizVersion = XRayManager.getBundle(cv.project).getBiz(cv.biz).getVersions().getVersion(cv.version);
                    // Uses a different key prefix than the distribution gate, and
                    // shouldReportChanged instead of shouldReportOnce, so first-used and
                    // distribution are tracked under separate keys.
                    if (ReportUtils.shouldReportChanged("report_biz_version-first_used-" + bizVersion.getBizInfo().getKey(), bizVersion)) {
                        reportEvent(EVENT_BIZ_VERSION_FIRST_USED, bizVersion);
                    }
                }
            }
        }
    }

    /**
     * Sends the arrival twice: once as a monitor log with the cpid and once as a tracker event
     * through reportCpidEvent.
     */
    public static void reportCombArrived(String cpid) {
        if (TextUtils.isEmpty(cpid)) {
            return;
        }

        YmmLogger.monitorLog()
                .model("xray")
                .scenario(EVENT_COMB_ARRIVED)
                .info()
                .param("cpid", cpid)
                .enqueue();

        reportCpidEvent(EVENT_COMB_ARRIVED, cpid);
    }

    public static void reportCombDistribution(PribeRex pribeRex) {
        // The short comb id is the only parameter sent, so a null publish or empty id returns
        // before the gate is consulted.
        if (null == pribeRex || TextUtils.isEmpty(pribeRex.getShortCombId())) {
            return;
        }

        if (ReportUtils.shouldReportOnce("report_comb_publish-distribution", pribeRex)) {
            reportCpidEvent(EVENT_COMB_DISTRIBUTION, pribeRex.getShortCombId());
        }
    }

    public static void reportCombFirstUsed(PribeRex pribeRex) {
        if (null == pribeRex || TextUtils.isEmpty(pribeRex.getShortCombId())) {
            return;
        }

        // The monitor log and the tracker event are both inside the gate, so neither is sent when
        // ReportUtils reports no change.
        if (ReportUtils.shouldReportChanged("report_comb_publish-first_used", pribeRex)) {
            YmmLogger.monitorLog()
                    .model("xray")
                    .scenario(EVENT_COMB_FIRST_USED)
                    .info()
                    .param("cpid", pribeRex.getShortCombId())
                    .enqueue();

            reportCpidEvent(EVENT_COMB_FIRST_USED, pribeRex.getShortCombId());
        }
    }

    /**
     * Runs comb-level reports before biz-level ones, with first-used before distribution at each
     * level. Every callee does its own null checks, so a null publish sends nothing.
     */
    public static void reportAllCombStats(PribeRex pribeRex) {
        reportCombFirstUsed(pribeRex);
        reportCombDistribution(pribeRex);
        reportBizVersionFirstUsed(pribeRex);
        reportBizVersionDistribution(pribeRex);
    }

    /**
     * The monitor log is enqueued on every call, even for a null or empty map. The user-count
     * event fires once per call only for a non-empty map. A cpid event follows for each entry
     * whose value is true and whose key is non-empty.
     */
    public static void reportCombRollbackArrived(Map<String, Boolean> rollbacks) {
        YmmLogger.monitorLog()
                .model("xray")
                .scenario(EVENT_COMB_ROLLBACK_ARRIVED)
                .info()
                .enqueue();

        if (null != rollbacks && !rollbacks.isEmpty()) {
            EventTracker.getInstance().module("xray")
                    .info()
                    .event(EVENT_COMB_ROLLBACK_ARRIVED_USER_COUNT)
                    .report();

            for (Map.Entry<String, Boolean> entry : rollbacks.entrySet()) {
                if (null == entry) {
                    continue;
                }

                String cpid = entry.getKey();
                // Auto-unboxing requires non-null map values; a null Boolean would throw here.
                boolean rollback = entry.getValue();

                if (rollback && !TextUtils.isEmpty(cpid)) {
                    reportCpidEvent(EVENT_COMB_ROLLBACK_ARRIVED, cpid);
                }
            }
        }
    }

    /**
     * The three quick reporters all log the shared EVENT_QUICK_UPDATE scenario first, whatever the
     * input. update_scene is 1 here, 2 for silent rollback and 3 for silent update. The cpid event
     * follows only when the publish has a non-empty short comb id.
     */
    public static void reportForceQuickRollback(PribeRex pribeRex) {
        YmmLogger.monitorLog()
                .model("xray")
                .scenario(EVENT_QUICK_UPDATE)
                .info()
                .param("update_scene", 1)
                .enqueue();

        if (null == pribeRex) {
            return;
        }

        String cpid = pribeRex.getShortCombId();
        if (TextUtils.isEmpty(cpid)) {
            return;
        }

        reportCpidEvent(EVENT_FORCE_QUICK_ROLLBACK, cpid);
    }

    /**
     * Same pattern as reportForceQuickRollback, with update_scene 2 and the silent-rollback event.
     */
    public static void reportForceSilenceQuickRollback(PribeRex pribeRex) {
        YmmLogger.monitorLog()
                .model("xray")
                .scenario(EVENT_QUICK_UPDATE)
                .info()
                .param("update_scene", 2)
                .enqueue();

        if (null == pribeRex) {
            return;
        }

        String cpid = pribeRex.getShortCombId();
        if (TextUtils.isEmpty(cpid)) {
            return;
        }
        reportCpidEvent(EVENT_FORCE_SILENCE_QUICK_ROLLBACK, cpid);
    }

    /**
     * Same pattern again, with update_scene 3 and the silent-update event.
     */
    public static void reportForceSilenceQuickUpdate(PribeRex pribeRex) {
        YmmLogger.monitorLog()
                .model("xray")
                .scenario(EVENT_QUICK_UPDATE)
                .info()
                .param("update_scene", 3)
                .enqueue();

        if (null == pribeRex) {
            return;
        }

        String cpid = pribeRex.getShortCombId();
        if (TextUtils.isEmpty(cpid)) {
            return;
        }
        reportCpidEvent(EVENT_FORCE_SILENCE_QUICK_UPDATE, cpid);
    }

    /**
     * Without a logged-in user this returns before anything, including the comb stats at the end.
     */
    public static void reportCurrentVersions(PribeRex pribeRex) {
        if (null == pribeRex || !ReportUtils.isLoggedIn()) {
            return;
        }

        try {
            Map<String, String> currentCp = pribeRex.getVersionMap();
            // Starts empty, so a missing or empty preset publish makes the log step below skip.
            Map<String, String> maxAvailableCp = new HashMap<>();

            PribeRex maxComb = PribeRexManager.getInstance().loadPresetPribeRex();
            if (null != maxComb && !maxComb.hasNoItems()) {
                maxAvailableCp = maxComb.getVersionMap();
            }

            if (!currentCp.isEmpty() && !maxAvailableCp.isEmpty()) {
                // The signature hashes the date and the string forms of both publishes. A new day
                // or any change in either publish yields a new signature and one more log.
                String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                String curVersionsSign = MD5Util.md5(curDate + " >> " + pribeRex + " >> " + maxComb);
                // The stored signature is kept under a key that includes the login user id, so
                // each user is tracked separately.
                String reportVersionsSign = PrefsStore.getInstance().getString(EVENT_BIZ_VERSION_DISTRIBUTION_REPORT + "-" + ReportUtils.getLoginUserId(), "");

                if (!TextUtils.equals(reportVersionsSign, curVersionsSign)) {
                    // 每天每个登录用户上报一次
                    YmmLogger.monitorLog()
                            .model("xray")
                            .scenario("current")
                            .info()
                            .param("current_cp", currentCp)
                            .param("max_available_cp", maxAvailableCp)
                            .enqueue();

                    // Saved only after the log is enqueued, so the same user, date and publishes
                    // are not logged a second time.
                    PrefsStore.getInstance().putString(EVENT_BIZ_VERSION_DISTRIBUTION_REPORT + "-" + ReportUtils.getLoginUserId(), curVersionsSign);
                }
            }
        } catch (Exception e) {
            // Any exception in the log step is printed and swallowed, so the comb stats below
            // still run.
            e.printStackTrace();
        }

        // Runs for every logged-in call with a non-null publish, whether or not the versions log
        // was sent.
        reportAllCombStats(pribeRex);
    }

    /**
     * The cpid path and the per-biz path run independently; an empty short comb id skips only the
     * first.
     */
    public static void reportCombArrival(PribeRex pribeRex) {
        if (null == pribeRex) {
            return;
        }

        // cpid
        reportCombArrived(pribeRex.getShortCombId());

        // biz & version
        reportBizVersionArrived(pribeRex);
    }

    public static void reportUpgradeRequestError(CombStatusResponse response, String event) {
        if (null == response) {
            return;
        }
        // A -5014 result becomes a request-limit info event; any other result becomes an error
        // event carrying the caller's tag and the response's error message.
        if (response != null && response.getResult() == -5014) {
            // 请求次数达到上限
            EventTracker.getInstance().module("xray")
                    .info()
                    .event("xray_upgrade_request_limit")
                    .report();
        } else {
            String errorMsg = response == null ? "response is null." : response.getErrorMsg();
            EventTracker.getInstance().module("xray")
                    .error()
                    .event("xray_upgrade_request_error")
                    .param("tag", event)
                    .param("reason", errorMsg)
                    .report();
        }
    }

    /**
     * Always enqueues one monitor log, with limit_state 1 for a -5014 result and 0 otherwise,
     * including a null response.
     */
    public static void reportRequestLimit(CombStatusResponse resp) {
        boolean isLimit = (resp != null && resp.getResult() == -5014);
        YmmLogger.monitorLog()
                .model("xray")
                .scenario("request_limit")
                .info()
                .param("limit_state", isLimit ? 1 : 0)
                .enqueue();
    }

    /**
     * Builds a compact list of quoted name:version pairs for valid plugins with the shared package
     * prefix stripped, then writes it to both Logger and TraceLog.
     */
    public static void logPluginBatch(List<BizVersion> plugins) {
        if (ViewUtils.isNotEmptyCollection(plugins)) {
            StringBuilder builder = new StringBuilder();
            builder.append("loadPluginBatch: ").append("[");
            for (BizVersion model : plugins) {
                if (model != null && model.isValid()) {
                    // Example: a plugin named com.solnorix.phantom.plugin.foo at version 1.2 appends
                    // "foo":"1.2", to the builder.
                    builder.append("\"").append(model.getBizName().replace("com.solnorix.phantom.plugin.", "")).append("\"")
                            .append(":").append("\"").append(model.getVersion()).append("\"").append(",");
                }
            }
            // Drops the trailing comma left after the last appended pair, before the closing
            // bracket.
            if (builder.charAt(builder.length() - 1) == ',') {
                builder.replace(builder.length() - 1, builder.length(), "");
            }
            builder.append("]");
            Logger.info(PribeRexManager.TAG, "plugin info >>> " + builder);
            TraceLog.log(builder.toString());
        } else {
            // A null or empty list is traced with a fixed same-as-last-time message instead of a
            // plugin list.
            TraceLog.log("loadPluginBatch: plugin info is the same with the last time.");
        }
    }
}
