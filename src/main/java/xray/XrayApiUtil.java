/*
 * Builds QueryRequest bodies that describe which business versions this device holds for each
 * project, and sends them through the ReleasePlanService fetched from ServiceManager on every
 * call. queryRelease and queryReleaseWithOptions go through buildQueryRequest into
 * buildBizVersionDiffRequest, which builds the local detail lists and then calls
 * fillPresetProjects, fillExistingVersions and fillStableProjects to attach preset, installed and
 * pre-download data. queryBizDiff uses the same builder with isForComboQuery true, which leaves
 * out the plugin id lists and the debug overrides. The remaining query methods only wrap their
 * arguments in a BizVersionRequest.
 */
package xray;

import android.text.TextUtils;
import android.util.Log;

import request.BizVersionRequest;
import request.QueryRequest;

import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import app.priberex.PribeRex;
import app.priberex.PribeRexHelper;
import app.priberex.PribeRexManager;
import app.priberex.CombVersion;
import app.text.AppPackageChecker;
import app.text.PresetLoader;
import app.text.ReportUtils;
import app.text.ViewUtils;
import app.util.XRayConfig;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayProject;

import app.base.AppContext2;

import service.ReleasePlanService;

import release.model.ComboListResponse;
import release.model.CombStatusResponse;
import release.model.PackageListResponse;

import xray.model.PackageInfo2;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

public class XrayApiUtil {
    public static final String TAG = "XrayApi";

    /**
     * Sets existVers to the map the publish manager returns, then passes that same map to
     * fillCombVersions. A null request is ignored.
     */
    public static void fillExistingVersions(QueryRequest request) {
        if (request == null) {
            return;
        }
        request.existVers = PribeRexManager.getInstance().getCombPluginMap();
        PribeRexHelper.fillCombVersions(request.existVers);
    }

    /**
     * Stores per-project details built from the preset publish. With no projects or no preset
     * items the stored list is empty, never null.
     */
    public static void fillPresetProjects(QueryRequest request, List<XRayProject> projects) {
        if (request == null) {
            return;
        }
        request.presetProjectList = buildProjectList(projects, PribeRexManager.getInstance().loadPresetPribeRex());
    }

    /**
     * Works like fillPresetProjects, but draws from the pre-download publish and writes
     * stableCpProjectList.
     */
    public static void fillStableProjects(QueryRequest request, List<XRayProject> projects) {
        if (request == null) {
            return;
        }
        request.stableCpProjectList = buildProjectList(projects, PribeRexHelper.getPreDownloadPublish());
    }


    public static Call<ResponseBody> queryDependency(String releasePlanId) {
        return getApi().queryDependency(releasePlanId);
    }

    /**
     * Returns null when either biz or version is empty, so callers must check. With no XRayBiz the
     * comb id is an empty string; otherwise it is read from the local BizVersion matching this
     * version, after prepare() has run on it.
     */
    public static QueryRequest.ProjectEntry.BizDetail buildBizVersion(XRayBiz xrayBiz, String biz, String version) {
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(version)) return null;
        QueryRequest.ProjectEntry.BizDetail vo = new QueryRequest.ProjectEntry.BizDetail();
        vo.biz = biz;
        vo.version = version;
        if (xrayBiz == null) {
            vo.combId = "";
        } else {
            BizVersion localVersion = xrayBiz.productMode().findVersion(vo.version);
            localVersion.prepare();
            vo.combId = localVersion.getCombInfo().combId;
        }
        return vo;
    }

    /**
     * Produces one entry per project even when nothing matches. An item is taken only when its
     * project name equals the project's name exactly and isValid() holds. For example, projects A
     * and B against items for A only give two entries, with B's list empty.
     */
    public static List<QueryRequest.ProjectEntry> buildProjectList(List<XRayProject> projects, PribeRex pribeRex) {
        List<QueryRequest.ProjectEntry> entries = new ArrayList<>();
        if (ViewUtils.isEmptyCollection(projects) || pribeRex == null || ViewUtils.isEmptyCollection(pribeRex.items)) {
            return entries;
        }
        for (XRayProject project : projects) {
            QueryRequest.ProjectEntry projectEntry = new QueryRequest.ProjectEntry();
            projectEntry.project = project.getName();
            List<QueryRequest.ProjectEntry.BizDetail> list = new ArrayList<>();
            for (CombVersion version : pribeRex.items) {
                if (version == null) continue;
                if (project.getName().equals(version.project) && version.isValid()) {
                    QueryRequest.ProjectEntry.BizDetail detail = buildBizVersion(project.getBiz(version.biz), version.biz, version.version);
                    if (detail != null) {
                        list.add(detail);
                    }
                }
            }
            projectEntry.localBizDetailList = list;
            entries.add(projectEntry);
        }
        return entries;
    }


    public static QueryRequest buildQueryRequest(List<XRayProject> projects) {
        return buildBizVersionDiffRequest(projects, false);
    }


    /**
     * With isForComboQuery true, the plugin id lists and the debug-only release ids are skipped.
     * The user id, detail lists and fill steps run either way.
     */
    public static QueryRequest buildBizVersionDiffRequest(List<XRayProject> projects, boolean isForComboQuery) {
        Log.d(TAG, "getQueryBizVersionDiffRequest: ");
        QueryRequest queryRequest = new QueryRequest();
        if (!isForComboQuery) {
            queryRequest.cpIdList = PribeRexManager.getInstance().getCombPluginNames();
            queryRequest.stableCpIdList = PribeRexHelper.getContainCombIds();
            // Only debuggable builds read the auto release ids from the xray_mode preferences. A
            // missing plan id stays -1, and an empty comb id string also becomes -1.
            if (XRayConfig.checkDebuggable(AppContext2.getContext())) {
                long autoReleasePlanId = SharedPreferenceUtil.get(AppContext2.getContext(),
                        "xray_mode", "key_auto_release_plan_id", -1L);
                queryRequest.releasePlanId = autoReleasePlanId;
                String combIdStr = SharedPreferenceUtil.get(AppContext2.getContext(),
                        "xray_mode", "key_auto_release_comb_id", "");
                queryRequest.autoReleaseCombId = (TextUtils.isEmpty(combIdStr) ? -1 : Long.parseLong(combIdStr));
            }
        }
        // TMS merchant builds read the user id from the login_cookies preferences, giving "0" when
        // it is absent. Otherwise the id is set only for a logged-in user and is left unset when
        // logged out.
        if (AppPackageChecker.isTmsMerchant()) {
            queryRequest.userId = String.valueOf(SharedPreferenceUtil.get(AppContext2.getContext(), "login_cookies", "userId", 0L));
        } else if (ReportUtils.isLoggedIn()) {
            queryRequest.userId = ReportUtils.getUserId();
        }
        PribeRex localPribeRex;
        localPribeRex = PribeRexManager.getInstance().loadPresetPribeRex();

        queryRequest.projectList = new ArrayList<>();
        for (XRayProject project : projects) {
            QueryRequest.ProjectEntry projectEntry = new QueryRequest.ProjectEntry();
            projectEntry.project = project.getName();
            List<QueryRequest.ProjectEntry.BizDetail> list = new ArrayList<>();
            // Falls back to preset package info when there is no local publish, when it has no
            // items, or when it is itself the preset. Those details carry url, md5 and size with
            // an empty comb id. The else branch matches publish items the same way
            // buildProjectList does.
            if (localPribeRex == null || ViewUtils.isEmptyCollection(localPribeRex.items)|| localPribeRex.isPreset()) {
                List<PackageInfo2> packageInfos = PresetLoader.getInstance().getPresetInfos(project);
                if (ViewUtils.isNotEmptyCollection(packageInfos)) {
                    for (PackageInfo2 info : packageInfos) {
                        if (info == null || !info.valid())
                            continue;
                        QueryRequest.ProjectEntry.BizDetail detail = buildBizVersion(null, info.biz, info.version);
                        detail.url = info.url;
                        detail.md5 = info.md5;
                        detail.packageSize = info.packageSize;
                        list.add(detail);
                    }
                }
            } else {
                for (CombVersion version : localPribeRex.items) {
                    if (version == null) continue;
                    if (project.getName().equals(version.project) && version.isValid()) {
                        QueryRequest.ProjectEntry.BizDetail detail = buildBizVersion(project.getBiz(version.biz), version.biz, version.version);
                        if (detail != null) {
                            list.add(detail);
                        }
                    }
                }
            }
            projectEntry.localBizDetailList = list;
            queryRequest.projectList.add(projectEntry);
        }
        // These run after projectList is built, so the request carries both the chosen local
        // details and the preset, installed and stable views.
        fillPresetProjects(queryRequest, projects);
        fillExistingVersions(queryRequest);
        fillStableProjects(queryRequest, projects);
        return queryRequest;
    }

    /**
     * The service is looked up on each call rather than held in a field.
     */
    public static ReleasePlanService getApi() {
        return ServiceManager.getService(ReleasePlanService.class);
    }

    public static Call<PackageListResponse> queryBizConfig(long taskIndex, long combId, int mcConfigId, String version, String instanceCode) {
        return getApi().queryBizVersion(new BizVersionRequest(taskIndex, combId, mcConfigId, version, instanceCode));
    }

    /**
     * Differs from queryBizConfig only in passing env into the BizVersionRequest.
     */
    public static Call<PackageListResponse> queryBizConfigWithEnv(long taskIndex, long combId, int mcConfigId, String version, String instanceCode, String env) {
        return getApi().queryBizVersion(new BizVersionRequest(taskIndex, combId, mcConfigId, version, instanceCode, env));
    }

    /**
     * @param biz     业务名称
     * @param version 版本号
     */
    public static Call<PackageListResponse> queryByBizVersion(String biz, String version) {
        return getApi().queryBizVersion(new BizVersionRequest(biz, version));
    }

    public static Call<PackageListResponse> queryCombVersion(String biz, String version, String instanceCode) {
        return getApi().queryBizVersion(new BizVersionRequest(biz, version, instanceCode));
    }

    public static Call<CombStatusResponse> queryRelease(List<XRayProject> projects) {
        return queryReleaseWithOptions(false, false, projects);
    }

    /**
     * Builds the non-combo request, then overrides active and checkRollbackOnly. queryRelease
     * passes false for both.
     */
    public static Call<CombStatusResponse> queryReleaseWithOptions(boolean active, boolean checkRollbackOnly, List<XRayProject> projects) {
        QueryRequest queryRequest = buildQueryRequest(projects);
        queryRequest.active = active;
        queryRequest.checkRollbackOnly = checkRollbackOnly;
        return getApi().queryRelease(queryRequest);
    }

    /**
     * Uses the combo form of the request, so this code never sets cpIdList, stableCpIdList or the
     * debug ids.
     */
    public static Call<ComboListResponse> queryBizDiff(List<XRayProject> projects) {
        QueryRequest queryRequest = buildBizVersionDiffRequest(projects, true);
        return getApi().queryBizDiff(queryRequest);
    }
}
