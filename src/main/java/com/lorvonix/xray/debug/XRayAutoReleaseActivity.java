/*
 * Lists the gray-release combinations of the current auto-release plan and installs a chosen
 * combination's package versions into each package's test mode. The stored plan id picks which
 * paged list loads; the activity acts as the loader's PageView and feeds the result into a
 * RecyclerView adapter. Each row, or its detail dialog, schedules install on a background
 * scheduler, which downloads and installs every package not already at the wanted version and
 * reports progress through runOnUiThread. Full success switches every valid package to test or
 * product mode and stores the comb id, which greys out that row's button. The switch row opens
 * either the plan picker or a menu that turns auto-release off.
 */
package com.lorvonix.xray.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import release.model.ReleaseCombResponse;

import xray.core.XRayUiListener;
import app.base.AppContext2;
import app.base.Logger;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayMode;
import install.BizDownloader;
import install.CombInstaller;
import app.util.XRayManager;
import paging.PageView;
import app.list.PagedListLoader;
import xray.model.ProgressTracker;
import res.R;
import sync.SyncListener;
import app.text.PrefsStore;
import app.text.RequestThrottle;
import app.text.ViewUtils;

import com.google.gson.Gson;
import com.fentadex.logistics.common.uis.widgets.XwTitlebar;
import com.fentadex.ymm.widget.dialog.BaseDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.framework.list.AutoMoreAdapterDecorator;
import com.lorvonix.lib.commonbusiness.ymmbase.framework.list.RecyclerViewAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.framework.list.RecyclerViewHolder;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.ptr.CommonPtrHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.ptr.CommonSwipeRefreshLayout;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.schedulers.impl.Action;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;
import com.lorvonix.xray.debug.autorelease.AutoReleasePlanFragment;
import com.lorvonix.xray.debug.view.XrayBizView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 灰度Comb自动或者手动切换项目下所有组件版本
 */
public class XRayAutoReleaseActivity extends FragmentActivity implements View.OnClickListener, DialogInterface.OnDismissListener, PageView, SyncListener, AutoReleasePlanFragment.Callback {
    /**
     * Log tag, used for the install-failure list and the stored-comb JSON.
     */
    public static final String TAG = XRayAutoReleaseActivity.class.getSimpleName();

    /**
     * PrefsStore key under which the Gson JSON of the in-use combination is kept.
     */
    public static final String KEY_USING_AUTO_RELEASE_COMB = "key_using_auto_release_comb";

    public TextView tvDesc;
    public TextView tvEmtpy;
    public ProgressBar mLoading;
    public RecyclerView mRecyclerView;
    /**
     * Recreated on every loadData call, so it always reflects the plan id read at that moment; the
     * pull-to-refresh handler and the auto-more decorator both drive it.
     */
    public PagedListLoader mPresenter;
    /**
     * Wraps mAdapter to add load-more paging; the same instance is kept while the presenter behind
     * it is replaced.
     */
    public AutoMoreAdapterDecorator mAutoMoreAdapterDecorator;
    public ReleaseCombAdapter mAdapter;
    public CommonSwipeRefreshLayout mSwipe;
    public Switch mSwichAutoRelease;
    public MenuDialog mBottomMenuDialog;
    public DetailDialog mBottomDetailDialog;
    public XwTitlebar mXwTitlebar;
    public LinearLayout llDownloadProgress;
    public TextView tvDownloadProgress;

    /**
     * Set of keys in the form "project-biz-version" for packages of the in-use combination; the
     * Integer value is always 1 and only key presence matters.
     */
    public HashMap<String, Integer> usingBizInfoMap = new HashMap<>();

    /**
     * Only inflates and wires views here; onResume runs right after and calls refresh, so on first
     * open the list is requested twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_release_page);
        initView();
    }

    /**
     * Plan id of the list currently shown, or -1 when no plan is stored; loadData compares against
     * it to notice a plan change.
     */
    public long mPlanId = -1;


    /**
     * Sets up title bar, the switch row, the list with its load-more decorator and
     * pull-to-refresh, then reads the stored plan id before the first load.
     */
    private void initView() {
        mXwTitlebar = findViewById(R.id.xwtitle);
        mXwTitlebar.setTitle("X-Ray自动交付");
        mXwTitlebar.setLeftBack(this);
        tvDesc = findViewById(R.id.tv_desc);
        tvEmtpy = findViewById(R.id.tv_empty);
        mLoading = findViewById(R.id.xray_loading);
        llDownloadProgress = findViewById(R.id.ll_download_progress);
        tvDownloadProgress = findViewById(R.id.tv_download_progress);
        // 自动交付开关
        RelativeLayout rlSwitchAutoRelease = findViewById(R.id.rl_auto_release_swich);
        rlSwitchAutoRelease.setOnClickListener(this);
        mSwichAutoRelease = findViewById(R.id.swich_auto_release);
        // 灰度组合
        mRecyclerView = findViewById(R.id.rv_auto_release_comb);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ReleaseCombAdapter();
        mAutoMoreAdapterDecorator = new AutoMoreAdapterDecorator(mAdapter);
        mRecyclerView.setAdapter(mAutoMoreAdapterDecorator);
        mSwipe = findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads through whichever loader is current; before loadData has run the
        // presenter is null and the gesture does nothing.
        mSwipe.setPtrHandler(new CommonPtrHandler(mSwipe) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mPresenter != null) {
                    mPresenter.refresh();
                }
            }
        });

        // Seeding mPlanId first means the loadData call below sees no change and only clears the
        // stored comb id when no plan is stored at all.
        mPlanId = SharedPreferenceUtil.get(AppContext2.get(), "xray_mode", "key_auto_release_plan_id", -1L);
        loadData();

    }

    /**
     * Reads the plan id again, builds a fresh loader for it, attaches this activity as its view,
     * hands it to the load-more decorator and requests page one.
     */
    private void loadData() {
        long newPlanId = SharedPreferenceUtil.get(AppContext2.get(), "xray_mode", "key_auto_release_plan_id", -1L);
        // A missing plan (-1) or a plan id different from the one last shown drops the stored
        // installed comb id, so no row of the new list shows as installed.
        if (newPlanId == -1 || mPlanId != newPlanId) {
            SharedPreferenceUtil.remove(AppContext2.get(), "xray_mode", "key_auto_release_comb_id");
        }
        mPlanId = newPlanId;
        mPresenter = new PagedListLoader(mPlanId);
        mPresenter.attachView(this);
        mAutoMoreAdapterDecorator.setPageRetriever(mPresenter);
        mPresenter.loadFirstPage();
    }


    /**
     * Zeroes the progress counters so a second install does not start from the previous run's
     * totals.
     */
    private void reset() {
        totalSize = 0;
        currentLoadingSize = 0;
        loadedSize = 0;
    }

    /**
     * Progress counters, all on the scale of package size times 1024: total for the whole
     * combination, current including the package being downloaded, and loaded for finished or
     * skipped packages.
     */
    public float totalSize = 0;
    public float currentLoadingSize = 0;
    public float loadedSize = 0;

    /**
     * Runs on the background scheduler, which is why every UI change goes through runOnUiThread. A
     * null comb or an empty group list returns before the progress bar is shown.
     */
    private void install(ReleaseCombResponse.ReleaseComb autoReleaseComb) {
        if (autoReleaseComb == null || ViewUtils.isEmptyCollection(autoReleaseComb.releaseCombList)) {
            return;
        }
        reset();

        showDownloadProgress(true);

        // Scaled by 1024 like every per-package size below, so percent values compare like with
        // like.
        totalSize = autoReleaseComb.totalPackageSize * 1024.0F;

        // Collects "project-name" keys of every package in this comb, so the later pass can put
        // exactly these packages in test mode and all others in product mode.
        HashMap<String, Integer> testBizNameMap = new HashMap<>(); // 用作恢复

        boolean installResult = true; // 安装结果

        StringBuilder failBizBuilder = new StringBuilder(); // 安装失败的业务组件
        for (ReleaseCombResponse.BizGroupInfo bizGroupInfo : autoReleaseComb.releaseCombList) {
            if (bizGroupInfo == null || ViewUtils.isEmptyCollection(bizGroupInfo.bizDetailList)) {
                continue;
            }

            for (ReleaseCombResponse.BizGroupInfo.BizPackageInfo bizPackageInfo : bizGroupInfo.bizDetailList) {
                if (bizPackageInfo == null) {
                    continue;
                }
                // Each package is looked up by the group's project and the package's biz name;
                // every looked-up package is recorded in the key set even if its install later
                // fails.
                XRayBiz bizPackage = XRayManager.getBundle(bizGroupInfo.project).getBiz(bizPackageInfo.biz);
                testBizNameMap.put(bizPackage.getProjectName() + "-" + bizPackage.getName(), 1);
                XRayMode testMode = bizPackage.testMode();
                String version = testMode.getCurrentVersionName();
                // A package whose test mode already holds the wanted version is not downloaded
                // again; its size still counts as loaded so the percentage can reach 100.
                if (!TextUtils.isEmpty(version) && version.equals(bizPackageInfo.version)) {
                    appendLoadedSize(bizPackageInfo.packageSize * 1024.0F);
                    continue;
                }
                // installXar is evaluated before the && below, so every package is attempted even
                // after an earlier one failed; failures are collected as "project-name;" entries.
                boolean singleRet = installXar(bizPackage, bizPackageInfo.version, bizPackageInfo.url, bizPackageInfo.packageSize * 1024.0F);
                if (!singleRet) {
                    failBizBuilder.append(bizPackage.getProjectName()).append("-").append(bizPackage.getName()).append(";");
                }
                installResult = installResult && singleRet;
            }
        }
        // On any failure the comb id is not saved, so the row and the detail dialog keep offering
        // install for a retry.
        if (!installResult) {
            Logger.info(TAG, failBizBuilder.toString());
            showDownloadProgress(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(XRayAutoReleaseActivity.this, "下载/安装失败，请重新点击安装。");
                }
            });
        } else {
            // 恢复
            List<XRayBiz> allBizInfoList = XRayManager.listAllPackages();
            if (ViewUtils.isEmptyCollection(allBizInfoList)) {
                Logger.info(TAG, "not found biz.");
                return;
            }
            // Only valid packages are switched: listed ones go to test mode, every other package
            // goes back to product mode.
            for (XRayBiz bizInfo : allBizInfoList) {
                if (bizInfo != null && bizInfo.isValid()) {
                    if (testBizNameMap.containsKey(bizInfo.getProjectName() + "-"
                            + bizInfo.getName())) {
                        bizInfo.setTest();
                    } else {
                        bizInfo.setProduct();
                    }
                }
            }

            // Storing the comb id is what makes the adapter and the detail dialog label this comb
            // as installed.
            SharedPreferenceUtil.put(AppContext2.get(), "xray_mode", "key_auto_release_comb_id", autoReleaseComb.combId);

            //  显示进度完成
            showDownloadProgress(false);
            // Rebinding the rows re-reads the stored comb id, so this comb's button turns
            // disabled.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //  更新列表,安装按钮置灰
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showToast(XRayAutoReleaseActivity.this, "恭喜你，安装成功~~~");
                }
            });
        }

    }

    /**
     * Sets the waiting message and shows or hides the progress strip on the UI thread; the
     * percentage text later replaces the message.
     */
    private void showDownloadProgress(boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvDownloadProgress.setText("下载安装中，请耐心等待");
                llDownloadProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Receives the byte count of the package currently downloading and adds it to what is already
     * finished. Example: loaded 1024, in-flight 512 gives current 1536.
     */
    public void setCurrentLoadingSize(float currentLoadingSize) {
        this.currentLoadingSize = loadedSize + currentLoadingSize;
        updateDownloadProgess();
    }

    /**
     * Adds a finished or skipped package to loaded and moves current to the same value, so the
     * next in-flight report starts from there.
     */
    public void appendLoadedSize(float size) {
        this.currentLoadingSize = this.loadedSize += size;
        updateDownloadProgess();
    }

    /**
     * Skipped while total is 0, which also keeps the division below from running on a zero total.
     */
    private void updateDownloadProgess() {
        if (totalSize == 0) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Truncating percent: current 1536 of total 3000 gives 51.2, shown as 51.
                int percent = (int) (currentLoadingSize / totalSize * 100);
                tvDownloadProgress.setText("已下载" + percent + "%");
            }
        });
    }

    /**
     * Installs one package version into test mode and returns whether it succeeded; an empty
     * version or url fails at once without touching the package.
     */
    private boolean installXar(XRayBiz bizPackage, String version, String url, float size) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(url)) {
            return false;
        }
        // The package is switched to test mode before the download starts, so it stays in test
        // mode even if the install fails.
        bizPackage.setTest();
        XRayMode testMode = bizPackage.testMode();
        BizVersion autoBizVersion = testMode.version(version);
        // The activity is passed to the downloader, which is how updateProgress below receives
        // byte counts for this version; the test mode is deleted before installing.
        CombInstaller autoCombInstaller = new CombInstaller(autoBizVersion);
        autoCombInstaller.setDownloader(new BizDownloader(url, "", autoBizVersion, this));
        //  安装前删除
        testMode.delete();
        boolean install = autoCombInstaller.install();
        if (install) {
            appendLoadedSize(size);
        }
        return install;
    }

    /**
     * RequestThrottle drops rapid repeat taps; the stored switch flag then decides between the
     * off/change menu and the plan picker.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_auto_release_swich) {
            if (!RequestThrottle.passesThrottle()) return;
            boolean swithOpen = SharedPreferenceUtil.get(AppContext2.get(), "xray_mode", "key_auto_release_swith", false);
            if (swithOpen) { // 开关是打开状态,需要显示菜单头：切换自动交付方案、关闭自动交付
                showMenuDialog();
            } else { // 开关是关闭状态，需要开启自动交付,跳转到方案列表页面
                showAutoReleasePlanFragment();
            }
        }
    }

    /**
     * Dismisses the menu if shown and always drops the reference, so the next showMenuDialog
     * builds a fresh dialog.
     */
    private void hideMenuDialog() {
        if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
            mBottomMenuDialog.dismiss();
        }
        mBottomMenuDialog = null;
    }

    /**
     * Does nothing unless LifecycleUtils reports the activity active, and closes any earlier menu
     * before opening a new one.
     */
    private void showMenuDialog() {
        if (!LifecycleUtils.isActive(this)) return;
        hideMenuDialog();
        mBottomMenuDialog = new MenuDialog(this);
        mBottomMenuDialog.show();
    }


    /**
     * Any dismiss reported to this listener reloads banner, switch state and list, so changes made
     * elsewhere appear.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        refresh();
    }

    /**
     * 展示自动交付方案列表
     */
    private void showAutoReleasePlanFragment() {
        // Shown with a fixed tag on the support fragment manager; the fragment reports a plan
        // change back through changeAutoReleasePlan.
        FragmentManager manager = getSupportFragmentManager();
        AutoReleasePlanFragment autoReleasePlanFragment = AutoReleasePlanFragment.newInstance();
        autoReleasePlanFragment.show(manager, "AutoReleasePlanFragment");
    }

    /**
     * Refreshing here picks up plan, banner and switch changes made while the activity was in the
     * background.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Banner and switch are read from stored prefs each time, then loadData rebuilds the list for
     * the stored plan.
     */
    private void refresh() {
        // banner
        String bannerTxt = SharedPreferenceUtil.get(AppContext2.get(), "xray_mode", "key_auto_release_plan_desc", "");
        tvDesc.setText(bannerTxt);
        // 开关
        boolean isOpen = SharedPreferenceUtil.get(AppContext2.get(), "xray_mode", "key_auto_release_swith", false);
        mSwichAutoRelease.setChecked(isOpen);
        loadData();
    }


    /**
     * Appends the next page from the loader; setData below replaces the whole list for a first
     * page.
     */
    @Override
    public void addData(List list) {
        if (mAdapter != null) {
            mAdapter.addData(list);
        }
    }

    @Override
    public void hideEmptyView() {
        tvEmtpy.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(List list) {
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
    }

    /**
     * Hides the spinner and empty text, shows the list and ends both the pull-to-refresh and the
     * load-more state.
     */
    @Override
    public void showContentView() {
        hideLoading();
        hideEmptyView();
        mRecyclerView.setVisibility(View.VISIBLE);
        mSwipe.refreshComplete();
        mAutoMoreAdapterDecorator.loadFinish();
    }

    /**
     * Ends refresh and load-more as finished, then hides the list behind the empty text.
     */
    @Override
    public void showEmptyView() {
        mSwipe.refreshComplete();
        hideLoading();
        mAutoMoreAdapterDecorator.loadFinish();
        tvEmtpy.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView(CharSequence emptyMessage) {

    }

    @Override
    public void showEnterViewLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same layout as the empty state, but load-more is marked failed rather than finished.
     */
    @Override
    public void showErrorView() {
        mSwipe.refreshComplete();
        hideLoading();
        mAutoMoreAdapterDecorator.loadFailed();
        tvEmtpy.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Same pattern as hideMenuDialog: dismiss if showing, then always clear the reference.
     */
    private void hideDetailDialog() {
        if (mBottomDetailDialog != null && mBottomDetailDialog.isShowing()) {
            mBottomDetailDialog.dismiss();
        }
        mBottomDetailDialog = null;
    }

    /**
     * Skips a null comb and an inactive activity, closing any earlier detail dialog first.
     */
    private void showDetailDialog(ReleaseCombResponse.ReleaseComb autoReleaseComb) {
        if (!LifecycleUtils.isActive(this)) return;
        if (autoReleaseComb == null) return;
        hideDetailDialog();
        mBottomDetailDialog = new DetailDialog(this, autoReleaseComb);
        mBottomDetailDialog.show();
    }

    /**
     * Shared by list rows and the detail dialog; builds one XrayBizView per package of each
     * non-null group.
     */
    private void showBizInfo(LinearLayout llBizInfoList, List<ReleaseCombResponse.BizGroupInfo> releaseCombList) {
        // 每次刷新UI时候需要清空上一次的子VIew
        llBizInfoList.removeAllViewsInLayout();
        // Children are cleared before the empty check, so a comb with no groups leaves the
        // container empty.
        if (ViewUtils.isEmptyCollection(releaseCombList)) return;
        for (ReleaseCombResponse.BizGroupInfo group : releaseCombList) {
            if (group == null || group.bizDetailList == null) {
                continue;
            }
            for (ReleaseCombResponse.BizGroupInfo.BizPackageInfo bizInfo : group.bizDetailList) {
                XrayBizView xrayBizView = new XrayBizView(XRayAutoReleaseActivity.this);
                xrayBizView.bind(group, bizInfo);
                llBizInfoList.addView(xrayBizView);
            }
        }
    }

    @Override
    public void onAllSyncEnd() {

    }

    @Override
    public void onBizSyncEnd(boolean success) {

    }

    /**
     * Progress from the downloader is read in bytes for the version in flight; without a tracker
     * the report is ignored.
     */
    @Override
    public void updateProgress(BizVersion version) {
        ProgressTracker progressTracker = version.getProgressTracker();
        if (progressTracker == null) return;
        setCurrentLoadingSize(progressTracker.getCurrent("B"));
    }

    /**
     * Called when the plan picker changes plans: every valid package returns to product mode and
     * the XRay UI listener, if registered, is disabled.
     */
    @Override
    public void changeAutoReleasePlan() {
        // 切换自动交付方案，断开之前所有的组件连接
        switchAllBizToProduct();
        if (ApiManager.getImpl(XRayUiListener.class) != null) {
            ApiManager.getImpl(XRayUiListener.class).setEnabled(false);
        }
    }

    /**
     * Puts every valid package back in product mode; an empty package list is left alone.
     */
    private void switchAllBizToProduct() {
        List<XRayBiz> allBizInfoList = XRayManager.listAllPackages();
        if (ViewUtils.isEmptyCollection(allBizInfoList)) {
            return;
        }
        for (XRayBiz bizInfo : allBizInfoList) {
            if (bizInfo != null && bizInfo.isValid()) {
                bizInfo.setProduct();
            }
        }
    }

    /**
     * 自动交付灰度组合数据适配器
     */
    public class ReleaseCombAdapter extends RecyclerViewAdapter<ReleaseCombResponse.ReleaseComb> {

        /**
         * Each row is a VH on item_release_comb; VH reaches the activity through the adapter's
         * outer instance.
         */
        @Override
        public RecyclerViewHolder<ReleaseCombResponse.ReleaseComb> onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_release_comb, parent, false);
            return new VH(view);
        }

        /**
         * 灰度Comb信息VH
         */
        public class VH extends RecyclerViewHolder<ReleaseCombResponse.ReleaseComb> {

            public TextView tvCombId;
            public TextView tvReleaseTime;
            public LinearLayout llBizInfoList;
            public Button btnInstall;

            /**
             * Comb bound last by setData; both click handlers read this field, so they act on the
             * current row after recycling.
             */
            public ReleaseCombResponse.ReleaseComb autoReleaseComb;

            /**
             * A row tap opens the detail dialog; the install button schedules install on
             * MBSchedulers.single(), keeping download and install off the main thread.
             */
            public VH(final View itemView) {
                super(itemView);
                tvCombId = itemView.findViewById(R.id.tv_comb_id);
                tvReleaseTime = itemView.findViewById(R.id.tv_release_time);
                llBizInfoList = itemView.findViewById(R.id.ll_biz_info_list);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAdapter().getActivity().showDetailDialog(autoReleaseComb);
                    }
                });
                btnInstall = itemView.findViewById(R.id.btn_install);
                btnInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MBSchedulers.single().schedule(new Action() {
                            @Override
                            public void action() {
                                getAdapter().getActivity().install(autoReleaseComb);
                            }
                        });
                    }
                });
            }

            /**
             * A null comb leaves the previous row text in place but still clears the field, so
             * clicks then pass null and do nothing.
             */
            @Override
            public void setData(ReleaseCombResponse.ReleaseComb autoReleaseComb) {
                super.setData(autoReleaseComb);
                this.autoReleaseComb = autoReleaseComb;
                if (this.autoReleaseComb == null) {
                    return;
                }
                // UI
                tvCombId.setText("[" + autoReleaseComb.combId + "] ");
                tvReleaseTime.setText(autoReleaseComb.releaseTimeDesc);
                // The row whose comb id equals the stored installed id shows as installed and its
                // button is disabled; all others stay installable.
                String currentCombId = SharedPreferenceUtil.get(AppContext2.get(), "xray_mode", "key_auto_release_comb_id", "");
                if (autoReleaseComb.combId.equals(currentCombId)) {
                    btnInstall.setText("已安装");
                    btnInstall.setEnabled(false);
                } else {
                    btnInstall.setText("安装");
                    btnInstall.setEnabled(true);
                }
                showBizInfo(llBizInfoList, autoReleaseComb.releaseCombList);

            }

            /**
             * Returns copies of the comb's groups holding only packages whose
             * "project-biz-version" key is absent from usingBizInfoMap. A group with every package
             * in use is still returned with an empty list; groups with no project and packages
             * missing biz or version are dropped.
             */
            private List<ReleaseCombResponse.BizGroupInfo> getDiffBizInfo() {
                // 过滤已经在使用的组件
                List<ReleaseCombResponse.BizGroupInfo> result = new ArrayList<>();

                if (autoReleaseComb == null || ViewUtils.isEmptyCollection(autoReleaseComb.releaseCombList)) {
                    return result;
                }

                for (ReleaseCombResponse.BizGroupInfo bizGroupInfo : autoReleaseComb.releaseCombList) {
                    if (bizGroupInfo == null || TextUtils.isEmpty(bizGroupInfo.project)) {
                        continue;
                    }
                    ReleaseCombResponse.BizGroupInfo newBizGroupInfo = new ReleaseCombResponse.BizGroupInfo();
                    newBizGroupInfo.project = bizGroupInfo.project;
                    newBizGroupInfo.bizDetailList = new ArrayList<>();
                    for (ReleaseCombResponse.BizGroupInfo.BizPackageInfo packageInfo : bizGroupInfo.bizDetailList) {
                        if (packageInfo == null || TextUtils.isEmpty(packageInfo.biz) || TextUtils.isEmpty(packageInfo.version)) {
                            continue;
                        }
                        // 灰度交付组合中的组合不在使用中
                        if (!getActivity().usingBizInfoMap.containsKey(bizGroupInfo.project + "-" + packageInfo.biz + "-" + packageInfo.version)) {
                            newBizGroupInfo.bizDetailList.add(packageInfo);
                        }
                    }
                    result.add(newBizGroupInfo);
                }
                return result;
            }

            @Override
            public ReleaseCombResponse.ReleaseComb getData() {
                return autoReleaseComb;
            }

            private ReleaseCombAdapter getAdapter() {
                return ReleaseCombAdapter.this;
            }
        }

        private XRayAutoReleaseActivity getActivity() {
            return XRayAutoReleaseActivity.this;
        }
    }

    /**
     * Saves the comb as Gson JSON under KEY_USING_AUTO_RELEASE_COMB and rebuilds the in-use key
     * set from it; null is ignored.
     */
    public void saveUsedAutoReleaseComb(ReleaseCombResponse.ReleaseComb autoReleaseComb) {
        if (autoReleaseComb == null) {
            return;
        }
        String usedCombJson = new Gson().toJson(autoReleaseComb);
        PrefsStore.getInstance().putString(KEY_USING_AUTO_RELEASE_COMB, usedCombJson);
        generateUsingBizInfoMap(autoReleaseComb);
    }

    /**
     * Restores the in-use key set from the stored JSON; any parse exception is printed and the set
     * keeps its current contents.
     */
    public void loadUsedAutoReleaseComb() {
        try {
            String usedCombJson = PrefsStore.getInstance().getString(KEY_USING_AUTO_RELEASE_COMB, "");
            Logger.info(TAG, "used auto release comb json = " + usedCombJson);
            Gson gson = new Gson();
            ReleaseCombResponse.ReleaseComb autoReleaseComb = gson.fromJson(usedCombJson, ReleaseCombResponse.ReleaseComb.class);
            generateUsingBizInfoMap(autoReleaseComb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The set is cleared only when the comb has groups, so a null or empty comb leaves earlier
     * keys in place. Example: project "p", biz "b", version "1.0" gives key "p-b-1.0".
     */
    private void generateUsingBizInfoMap(ReleaseCombResponse.ReleaseComb autoReleaseComb) {
        if (autoReleaseComb != null && !ViewUtils.isEmptyCollection(autoReleaseComb.releaseCombList)) {
            usingBizInfoMap.clear();
            for (ReleaseCombResponse.BizGroupInfo bizGroupInfo : autoReleaseComb.releaseCombList) {
                if (bizGroupInfo == null || TextUtils.isEmpty(bizGroupInfo.project)) {
                    continue;
                }
                for (ReleaseCombResponse.BizGroupInfo.BizPackageInfo packageInfo : bizGroupInfo.bizDetailList) {
                    if (packageInfo == null || TextUtils.isEmpty(packageInfo.biz) || TextUtils.isEmpty(packageInfo.version)) {
                        continue;
                    }
                    usingBizInfoMap.put(bizGroupInfo.project + "-" + packageInfo.biz + "-" + packageInfo.version, 1);
                }
            }
        }
    }

    /**
     * Forgets both the stored in-use comb and its key set.
     */
    private void deleteUsedAutoReleaseComb() {
        PrefsStore.getInstance().remove(KEY_USING_AUTO_RELEASE_COMB);
        usingBizInfoMap.clear();
    }

    /**
     * Bottom menu for the switch row when auto-release is on: change plan, turn auto-release off,
     * or cancel.
     */
    public class MenuDialog extends BaseDialog implements View.OnClickListener {
        public MenuDialog(@NonNull Context context) {
            super(context, R.style.NobackDialog);
        }


        /**
         * Pins the window to the bottom at full width (-1, MATCH_PARENT) and content height (-2,
         * WRAP_CONTENT) with the Xray animation.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.auto_release_bottom_dialog);
            View moreLayout = this.findViewById(R.id.more_layout);
            TextView tvChangeAutoRelease = moreLayout.findViewById(R.id.tv_change_auto_release);
            tvChangeAutoRelease.setOnClickListener(this);
            TextView tvCloseAutoRelease = moreLayout.findViewById(R.id.tv_close_auto_release);
            tvCloseAutoRelease.setOnClickListener(this);
            TextView tvCancel = moreLayout.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(this);
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
            window.setWindowAnimations(R.style.XrayDialogAnimation);
        }

        /**
         * Change plan closes the menu before opening the plan picker; close and cancel both end by
         * closing the menu.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_cancel) {// 取消
                hideMenuDialog();
            } else if (v.getId() == R.id.tv_change_auto_release) {// 切换自动交付方案,跳转到方案列表页
                hideMenuDialog();
                showAutoReleasePlanFragment();
            } else if (v.getId() == R.id.tv_close_auto_release) {// 关闭自动交付方案
                // 切换回所有组件的Product版本
                SharedPreferenceUtil.remove(AppContext2.get(), "xray_mode", "key_auto_release_comb_id");
                // Removing comb, switch, plan id and plan description means the refresh below
                // shows the switch off, an empty banner and a list loaded with plan id -1.
                SharedPreferenceUtil.remove(AppContext2.get(), "xray_mode", "key_auto_release_swith");
                SharedPreferenceUtil.remove(AppContext2.get(), "xray_mode", "key_auto_release_plan_id");
                SharedPreferenceUtil.remove(AppContext2.get(), "xray_mode", "key_auto_release_plan_desc");
                switchAllBizToProduct();

                refresh();
                hideMenuDialog();
                if (ApiManager.getImpl(XRayUiListener.class) != null) {
                    ApiManager.getImpl(XRayUiListener.class).setEnabled(false);
                }

            }
        }
    }

    /**
     * Bottom dialog showing one comb's packages with an install action; the comb is fixed at
     * construction.
     */
    public class DetailDialog extends BaseDialog implements View.OnClickListener {

        public ReleaseCombResponse.ReleaseComb comb;

        public DetailDialog(@NonNull Context context, ReleaseCombResponse.ReleaseComb autoReleaseComb) {
            super(context, R.style.NobackDialog);
            this.comb = autoReleaseComb;
        }


        /**
         * Uses the same bottom layout setup as MenuDialog and fills id, release time and package
         * list from the comb.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.auto_release_bottom_detail_dialog);
            View moreLayout = this.findViewById(R.id.more_layout);
            TextView tvCombId = moreLayout.findViewById(R.id.tv_comb_id);
            tvCombId.setText("[" + comb.combId + "]");
            TextView tvReleaseTime = moreLayout.findViewById(R.id.tv_release_time);
            tvReleaseTime.setText(comb.releaseTimeDesc);
            LinearLayout llBizInfoList = moreLayout.findViewById(R.id.ll_biz_info_list);
            showBizInfo(llBizInfoList, comb.releaseCombList);
            TextView tvCancel = moreLayout.findViewById(R.id.tv_auto_release_detail_cancel);
            tvCancel.setOnClickListener(this);
            TextView tvInstall = moreLayout.findViewById(R.id.tv_auto_release_detail_install);
            String currentCombId = SharedPreferenceUtil.get(AppContext2.get(), "xray_mode", "key_auto_release_comb_id", "");
            // For the installed comb the install label gets a different color and no click
            // listener, so tapping it does nothing.
            if (comb.combId.equals(currentCombId)) {
                tvInstall.setText("已安装");
                tvInstall.setTextColor(Color.parseColor("#CECECE"));
            } else {
                tvInstall.setText("安装");
                tvInstall.setTextColor(Color.parseColor("#000000"));
                tvInstall.setOnClickListener(this);
            }
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
            window.setWindowAnimations(R.style.XrayDialogAnimation);
        }

        /**
         * Install closes the dialog first, then runs the same background install as the row
         * button.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_auto_release_detail_cancel) {// 取消
                hideDetailDialog();
            } else if (v.getId() == R.id.tv_auto_release_detail_install) {// 安装组件
                hideDetailDialog();
                MBSchedulers.single().schedule(new Action() {
                    @Override
                    public void action() {
                        getActivity().install(comb);
                    }
                });

            }
        }

        private XRayAutoReleaseActivity getActivity() {
            return XRayAutoReleaseActivity.this;
        }
    }
}
