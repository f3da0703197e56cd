/*
 * Debug screen with three tabs listing X-Ray business versions: those in use, those downloading or
 * waiting to take effect, and server-side combinations not yet hit. processData builds
 * mVersionList for the selected tab from PribeRexManager, PublishState and preset packages, and
 * BizAdapter shows it sorted. UnHitBizAdapter shows the result of the server query in syncData.
 * The activity registers as SyncListener on the Syncer from PublishState so download progress and
 * sync ends refresh the downloading tab. A RepeatingTimer counts down to the next poll, and
 * updateTopStatus shows that count in tvFriendlyTips; onDestroy releases both the listener and the
 * timer.
 */
package com.lorvonix.xray.debug;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentadex.logistics.common.uis.widgets.XwTitlebar;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.util.DensityUtil;
import com.lorvonix.xray.debug.view.XrayBizInfoView;

import xray.XrayApiUtil;
import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.priberex.CombVersion;
import app.priberex.PublishState;
import release.model.ComboListResponse;
import sync.SyncListener;
import sync.Syncer;
import app.text.AppRestarter;
import app.text.PresetLoader;
import app.text.RepeatingTimer;
import app.text.ViewUtils;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayProject;
import xray.model.PackageInfo2;
import xray.R;
import app.util.XRayConfig;
import app.util.XRayManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.TreeMap;

public class XRayInfoActivity extends AppCompatActivity implements SyncListener {
    public static final String TAG = XRayInfoActivity.class.getSimpleName();
    public XwTitlebar xwTitlebar;
    public RecyclerView rvBiz;

    /**
     * Order matches the TAB_* indices, because each radio button's id is set to its index in this
     * array.
     */
    public String[] titles = {"正在使用", "下载中/待生效", "即将命中"};
    public RadioGroup radioGroup;
    /**
     * Read by processData, both display methods and updateTopStatus, so it must be set before any
     * of them runs for a new tab.
     */
    public int currentTabIndex = 0;
    public List<BizVersion> mVersionList;
    public BizAdapter adapter;
    public UnHitBizAdapter mUnHitBizAdapter;
    public static final int TAB_USING_INDEX = 0;
    public static final int TAB_DOWNLOADING_INDEX = 1;
    public static final int TAB_UNHIT_INDEX = 2;
    public LinearLayoutManager linearLayoutManager;
    public Syncer mSyncer;
    public TextView tvFriendlyTips;
    /**
     * Id of the combination the current list was built from, or empty when there is none;
     * processData resets it and updateTopStatus picks the tip text from it.
     */
    public String maxCombId;
    public RepeatingTimer mTimeTaskUtil;

    /**
     * Seconds until the next poll; the timer task lowers it by one per tick.
     */
    public long countDownTime;

    /**
     * Tab width is capped at 350 px and at a third of the screen minus a 20 dp margin. If the
     * screen is 1080 px and dip2px gives 60, then (1080 - 60) / 3 = 340, which is below 350, so
     * each tab is 340 px wide. A width of 0 keeps 350.
     */
    private void initRadioGroup() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int maxWidth = 350;
        if (screenWidth != 0) {
            int backGroundWidth = screenWidth - DensityUtil.dip2px(this, 20);
            maxWidth = Math.min(maxWidth, backGroundWidth / 3);
        }
        for (int i = 0; i < titles.length; i++) {
            RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.xray_tab_title_bar_item, null);
            // Using the index as id lets the listener treat checkedId as the tab index directly.
            radioButton.setId(i);
            radioButton.setText(titles[i]);
            radioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.xray_title_btn_text));
            // The first and last tabs get end-shaped backgrounds and any middle tab a center one,
            // so the group reads as one segmented bar.
            if (i == 0) {
                radioButton.setBackgroundResource(R.drawable.xray_radio_btn_bg_left);
            } else if (i == titles.length - 1) {
                radioButton.setBackgroundResource(R.drawable.xray_radio_btn_bg_right);
            } else {
                radioButton.setBackgroundResource(R.drawable.xray_radio_btn_bg_center);
            }
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            radioButton.setClickable(true);

            radioGroup.addView(radioButton);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The unhit tab only swaps adapters, because its data comes from syncData. The
                // other two tabs rebuild the list, since processData depends on currentTabIndex,
                // and the downloading tab also starts the poll countdown.
                currentTabIndex = checkedId;
                if (currentTabIndex == TAB_UNHIT_INDEX) {
                    if (mUnHitBizAdapter != null) {
                        rvBiz.setAdapter(mUnHitBizAdapter);
                    }
                } else {
                    if (adapter != null) {
                        rvBiz.setAdapter(adapter);
                        processData();
                        adapter.updateData(mVersionList);
                    }
                    if (currentTabIndex == TAB_DOWNLOADING_INDEX) {
                        startCountDownTime();
                    }
                }

                updateTopStatus();
            }
        });
        // Checking the first tab fires the listener while adapter and tvFriendlyTips are still
        // null, so only currentTabIndex is set here; onCreate builds the list and the tip text
        // afterwards.
        radioGroup.check(TAB_USING_INDEX);
    }

    /**
     * Builds the list for the selected tab and sets maxCombId. The in-use tab takes each bundle's
     * versions from the current combination, or from the bundle's preset packages when there is no
     * combination with items. The other tabs take the combination that PublishState reports; if it
     * has none, they take the preset combination when it differs from the current one.
     */
    private void processData() {
        // Reset first so an id from a previous tab or run is never shown for a list that has no
        // combination.
        maxCombId = "";
        List<BizVersion> list = new ArrayList<>();
        if (currentTabIndex == TAB_USING_INDEX) {
            PribeRex pribeRex = PribeRexManager.getInstance().getOrLoadCurrentComb();
            if (pribeRex != null) {
                maxCombId = pribeRex.combId;
            }
            final List<XRayProject> bundles = XRayManager.listBundles();
            for (XRayProject bundle : bundles) {
                if (bundle == null) {
                    continue;
                }
                if (pribeRex != null && !ViewUtils.isEmptyCollection(pribeRex.items)) {
                    for (CombVersion item : pribeRex.items) {
                        // Items are matched to the bundle by project name, so each item is added
                        // once, under its own bundle.
                        if (item == null || !bundle.getName().equals(item.project)) continue;
                        if (!item.isValid()) continue;
                        XRayBiz bundleBiz = bundle.getBiz(item.biz);
                        // A biz in test mode shows its test version instead of the version the
                        // combination names.
                        if ("test".equals(bundleBiz.getModeName())) {
                            BizVersion testBiz = bundleBiz.testMode().productMode();
                            if (testBiz != null) {
                                list.add(testBiz);
                            }

                        } else {
                            BizVersion bizVersion = pribeRex.findVersion(bundle.getBiz(item.biz));
                            if (bizVersion != null) {
                                list.add(bizVersion);
                            }
                        }
                    }
                } else {
                    // No active combination: fall back to the preset packages of this bundle
                    List<PackageInfo2> infos = PresetLoader.getInstance().getPresetInfos(bundle);
                    if (ViewUtils.isEmptyCollection(infos)) continue;
                    for (PackageInfo2 info : infos) {
                        if (info == null || !info.valid()) continue;
                        XRayBiz bundleBiz = bundle.getBiz(info.biz);
                        if ("test".equals(bundleBiz.getModeName())) {
                            BizVersion testBiz = bundleBiz.testMode().productMode();
                            if (testBiz != null) {
                                list.add(testBiz);
                            }
                        } else {
                            list.add(bundleBiz.productMode().getBizVersion(info.version));
                        }
                    }
                }
            }
        } else {
            // A non-null combination here is the one being published or downloaded; a null one
            // means no download is in progress.
            PribeRex pribeRex = PublishState.getInstance().getListener();
            if (pribeRex == null) {
                PribeRex currentPribeRex = PribeRexManager.getInstance().getOrLoadCurrentComb();
                PribeRex preSetPribeRex = PribeRexManager.getInstance().loadPresetPribeRex();
                // The preset combination is listed only when it is not equal to the current one
                // and has items. Its entries are marked 100 because they are shown as already
                // downloaded.
                if (preSetPribeRex != null && !preSetPribeRex.equals(currentPribeRex) && ViewUtils.isNotEmptyCollection(preSetPribeRex.items)) {
                    maxCombId = preSetPribeRex.combId;
                    for (CombVersion item : preSetPribeRex.items) {
                        BizVersion biz = XRayManager.getBundle(item.project).getBiz(item.biz).productMode().getBizVersion(item.version);
                        biz.setProgress(100);
                        list.add(biz);
                    }
                }
            } else {
                if (ViewUtils.isNotEmptyCollection(pribeRex.items)) {
                    maxCombId = pribeRex.combId;
                    for (CombVersion item : pribeRex.items) {
                        BizVersion biz = XRayManager.getBundle(item.project).getBiz(item.biz).productMode().getBizVersion(item.version);
                        // Only entries still downloading are listed. Their progress starts at 100
                        // or 0 and is then updated by updateProgress.
                        if (!biz.isDownloading()) continue;
                        biz.setProgress(biz.isDownloaded() ? 100 : 0);
                        list.add(biz);
                    }
                }
            }
        }
        // The list is replaced as a whole, so adapters never see a list that is only partly built.
        mVersionList = list;
    }

    /**
     * A remaining time of 0 or less is stored as 0 and no timer starts. While a timer exists it
     * keeps ticking on the new countDownTime instead of a second one being created. For example,
     * with 5 s remaining the ticks give 4, 3, 2, 1, 0; at 0 the timer stops and is cleared, so the
     * next call can start a fresh one.
     */
    private synchronized void startCountDownTime() {
        countDownTime = PublishState.getInstance().getRemainingSeconds();
        if (countDownTime <= 0) {
            countDownTime = 0;
            return;
        }
        if (mTimeTaskUtil == null) {
            mTimeTaskUtil = new RepeatingTimer(1000, new TimerTask() {
                @Override
                public void run() {
                    synchronized (XRayInfoActivity.this) {
                        countDownTime--;
                        if (countDownTime <= 0) {
                            mTimeTaskUtil.stop();
                            mTimeTaskUtil = null;
                        }
                    }
                    if (tvFriendlyTips != null) {
                        // The text update is posted through tvFriendlyTips so it runs on that
                        // view's thread, not in the timer task.
                        tvFriendlyTips.post(mCountDownTimerRunnable);
                    }
                }
            });
            mTimeTaskUtil.start();
        }
    }

    /**
     * Shared posted task that redraws the tip text after each countdown tick.
     */
    public Runnable mCountDownTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (tvFriendlyTips == null) return;
            updateTopStatus();
        }
    };

    /**
     * Asks the server about all bundles. On success a new UnHitBizAdapter replaces the old one,
     * and it is attached right away only if the unhit tab is showing; otherwise the tab listener
     * attaches it later. A failed or unsuccessful response keeps the empty adapter created in
     * onCreate.
     */
    private void syncData() {

        XrayApiUtil.queryBizDiff(XRayManager.listBundles()).enqueue(this, new YmmBizCallback<ComboListResponse>(this) {
            @Override
            public void onBizSuccess(ComboListResponse response) {
                if (response != null && response.isSuccess()) {
                    mUnHitBizAdapter = new UnHitBizAdapter(response);
                    if (currentTabIndex == TAB_UNHIT_INDEX) {
                        rvBiz.setAdapter(mUnHitBizAdapter);
                    }
                }
            }
        });
    }

    /**
     * On the in-use tab the tip shows the combination id, or is hidden when there is none. On the
     * downloading tab it is always visible: with no combination it shows the poll interval, and
     * the countdown when above 0; otherwise it tells the user to restart after the download. The
     * unhit tab hides it.
     */
    private void updateTopStatus() {
        if (tvFriendlyTips == null) return;
        switch (currentTabIndex) {
            case TAB_USING_INDEX:
                if (TextUtils.isEmpty(maxCombId)) {
                    tvFriendlyTips.setVisibility(View.GONE);
                } else {
                    tvFriendlyTips.setVisibility(View.VISIBLE);
                    tvFriendlyTips.setText("正在使用组合：" + maxCombId);
                }
                break;
            case TAB_DOWNLOADING_INDEX:
                tvFriendlyTips.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(maxCombId)) {
                    if (countDownTime > 0) {
                        // getEffectiveStartTime is divided by 1000 and then by 60, turning
                        // milliseconds into whole minutes; 1,800,000 gives 30.
                        tvFriendlyTips.setText("暂无更新，轮询间隔：" + PublishState.getInstance().getEffectiveStartTime() / 1000 / 60 + "分钟，" + countDownTime + "s 后执行下一次轮询");
                    } else {
                        tvFriendlyTips.setText("暂无更新，轮询间隔：" + PublishState.getInstance().getEffectiveStartTime() / 1000 / 60 + "分钟");
                    }
                } else {
                    tvFriendlyTips.setText("组合：" + maxCombId + "下载中，待资源全部下载完成，杀掉APP进程，然后重启生效");
                }
                break;
            default:
                tvFriendlyTips.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Lists BizVersion rows for the in-use and downloading tabs; it reads the activity's
     * currentTabIndex to decide whether to show progress.
     */
    public class BizAdapter extends RecyclerView.Adapter<BizAdapter.VH> {
        public List<BizVersion> versionList;

        public BizAdapter(List<BizVersion> versionList) {
            this.versionList = sort(versionList);
        }

        /**
         * Goes through a TreeMap keyed by getXRayBiz().getKey(), so rows come out in ascending key
         * order, and only the last version seen for a key is kept. If two entries share the key
         * "a", the later one replaces the earlier one. An empty or null input gives a new empty
         * list.
         */
        private List<BizVersion> sort(List<BizVersion> versionList) {
            if (ViewUtils.isEmptyCollection(versionList)) return new ArrayList<>();
            Map<String, BizVersion> map = new TreeMap<>();
            for (BizVersion bizVersion : versionList) {
                map.put(bizVersion.getXRayBiz().getKey(), bizVersion);
            }

            List<BizVersion> list = new ArrayList<>();
            Set<Map.Entry<String, BizVersion>> set = map.entrySet();
            for (Map.Entry<String, BizVersion> stringBizVersionEntry : set) {
                if (stringBizVersionEntry == null) {
                    continue;
                }
                list.add(stringBizVersionEntry.getValue());
            }
            return list;
        }

        @Override
        public int getItemCount() {
            if (versionList == null) {
                return 0;
            }
            return versionList.size();
        }

        /**
         * Sorts again on every update, because processData builds its list unsorted.
         */
        public void updateData(List<BizVersion> versionList) {
            this.versionList = sort(versionList);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            holder.display(position);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biz_info, parent, false);
            return new VH(view);
        }

        public class VH extends RecyclerView.ViewHolder {

            public TextView tvBizName;
            public TextView tvProjectName;
            public TextView tvVersion;
            public BizVersion xRayVersion;
            public TextView tvProgress;

            public VH(@NonNull View itemView) {
                super(itemView);
                tvBizName = itemView.findViewById(R.id.tvBizName);
                tvProjectName = itemView.findViewById(R.id.tvProjectName);
                tvVersion = itemView.findViewById(R.id.tvVersion);
                tvProgress = itemView.findViewById(R.id.tvProgress);
            }

            /**
             * Each project needs an entry in XRayConfig.bundleColors in a format Color.parseColor
             * accepts, because the value is parsed without a check.
             */
            public void display(int position) {
                xRayVersion = versionList.get(position);
                if (xRayVersion == null) {
                    return;
                }
                String color = XRayConfig.bundleColors.get(xRayVersion.getProject());
                int parseColor = Color.parseColor(color);
                Drawable drawable = ViewUtils.createRoundedDrawable(parseColor, DensityUtil.dip2px(tvProjectName.getContext(), 3));
                tvProjectName.setBackground(drawable);
                tvProjectName.setText(AppRestarter.capitalize(xRayVersion.getProject()));
                tvBizName.setText(xRayVersion.getBizName());
                tvVersion.setText(xRayVersion.getVersion());
                // Progress is hidden on the in-use tab. Elsewhere isDownloaded wins, then 0 reads
                // as waiting and 100 as done; any other value shows as a percentage, so 42 gives
                // the 42% text.
                if (currentTabIndex == TAB_USING_INDEX) {
                    tvProgress.setVisibility(View.GONE);
                } else {
                    tvProgress.setVisibility(View.VISIBLE);
                    if (xRayVersion.isDownloaded()) {
                        tvProgress.setText("下载完成");
                    } else if (xRayVersion.getProgress() == 0) {
                        tvProgress.setText("待下载");
                    } else if (xRayVersion.getProgress() == 100) {
                        tvProgress.setText("下载完成");
                    } else {
                        tvProgress.setText("已下载" + xRayVersion.getProgress() + "%");
                    }
                }
            }
        }
    }

    /**
     * processData and updateTopStatus run after the views are found and before BizAdapter is
     * created, so the adapter starts with the in-use list. The unhit adapter starts empty until
     * syncData answers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xray_info);
        xwTitlebar = findViewById(R.id.xwtitle);
        xwTitlebar.setTitle("X-Ray服务信息");
        xwTitlebar.setLeftBack(this);
        radioGroup = findViewById(R.id.common_title_radio_group);
        initRadioGroup();
        tvFriendlyTips = findViewById(R.id.tv_friendly_tips);
        rvBiz = findViewById(R.id.biz_rv);
        linearLayoutManager = new LinearLayoutManager(XRayInfoActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBiz.setLayoutManager(linearLayoutManager);
        processData();
        updateTopStatus();
        adapter = new BizAdapter(mVersionList);
        mUnHitBizAdapter = new UnHitBizAdapter(null);
        rvBiz.setAdapter(adapter);
        rvBiz.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Registers this activity with PublishState and listens on its Syncer, so download
        // callbacks reach updateProgress and onAllSyncEnd.
        PublishState.getInstance().setInfo(XRayInfoActivity.this);
        mSyncer = PublishState.getInstance().getConfig();
        if (mSyncer != null) {
            mSyncer.setListener(this);
        }
        syncData();
    }

    /**
     * Detaches the sync listener and stops the timer, so later callbacks and ticks no longer reach
     * this activity's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSyncer != null) {
            mSyncer.setListener(null);
        }
        if (mTimeTaskUtil != null) {
            mTimeTaskUtil.stop();
            mTimeTaskUtil = null;
        }
    }

    /**
     * Acts only on versions still downloading, and only while the downloading tab is shown.
     * processData rebuilds the list, which resets progress to 0 or 100. The reported progress is
     * then copied onto the entry with the same project, biz name and version.
     */
    @Override
    public void updateProgress(BizVersion biz) {
        if (biz == null || !biz.isDownloading()) {
            return;
        }
        if (currentTabIndex != TAB_DOWNLOADING_INDEX) {
            return;
        }
        if (adapter == null) return;
        // The tab is checked again when the posted task runs, since the user may have switched
        // tabs in the meantime.
        rvBiz.post(new Runnable() {
            @Override
            public void run() {
                refreshDownloadingTab(biz);
            }
        });
    }

    /**
     * Runs on the UI thread. While the downloading tab is shown, rebuilds the list, copies a
     * non-null progress's value onto the entry with the same project, biz name and version, and
     * shows the list; the top status is refreshed on any tab.
     */
    private void refreshDownloadingTab(@Nullable BizVersion progress) {
        if (currentTabIndex == TAB_DOWNLOADING_INDEX) {
            processData();
            if (progress != null && ViewUtils.isNotEmptyCollection(mVersionList)) {
                for (BizVersion v : mVersionList) {
                    if (v == null) continue;
                    if (progress.getProject().equals(v.getProject())
                            && progress.getBizName().equals(v.getBizName())
                            && progress.getVersion().equals(v.getVersion())) {
                        v.setProgress(progress.getProgress());
                        break;
                    }
                }
            }
            adapter.updateData(mVersionList);
        }
        updateTopStatus();
    }

    /**
     * After all syncs end, the downloading list is rebuilt and shown, and the countdown restarts
     * from PublishState's new remaining time.
     */
    @Override
    public void onAllSyncEnd() {
        if (currentTabIndex != TAB_DOWNLOADING_INDEX) {
            return;
        }
        if (adapter == null) return;
        rvBiz.post(new Runnable() {
            @Override
            public void run() {
                refreshDownloadingTab(null);
                startCountDownTime();
            }
        });

    }

    /**
     * Per-biz sync ends need no handling here; the list is rebuilt in onAllSyncEnd.
     */
    @Override
    public void onBizSyncEnd(boolean hasSync) {

    }

    /**
     * Shows one row per combination in the server response; a null response or list gives zero
     * rows.
     */
    public class UnHitBizAdapter extends RecyclerView.Adapter<UnHitBizAdapter.VH> {
        public List<ComboListResponse.CombInfo> mCombInfoList;

        public UnHitBizAdapter(ComboListResponse response) {
            mCombInfoList = response == null ? null : response.list;
        }

        @Override
        public int getItemCount() {
            if (mCombInfoList == null) {
                return 0;
            }
            return mCombInfoList.size();
        }

        public void updateData(ComboListResponse response) {
            mCombInfoList = response == null ? null : response.list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            holder.display(position);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xray_item_unhit_info, parent, false);
            return new VH(view);
        }

        public class VH extends RecyclerView.ViewHolder {
            public ComboListResponse.CombInfo mCombInfoBean;
            public TextView tvCombId;
            public TextView tvPublishingPlan;
            public LinearLayout llBizInfoList;
            public TextView tvDesc;

            public VH(@NonNull View itemView) {
                super(itemView);
                tvCombId = itemView.findViewById(R.id.tv_comb_id);
                tvPublishingPlan = itemView.findViewById(R.id.tv_publishing_plan);
                llBizInfoList = itemView.findViewById(R.id.ll_biz_info_list);
                tvDesc = itemView.findViewById(R.id.tv_desc);
            }

            /**
             * Optional fields (publishing plan, remarks) are hidden when empty. Each biz in the
             * combination is added to llBizInfoList as its own XrayBizInfoView.
             */
            public void display(int position) {
                if (mCombInfoList == null) return;
                mCombInfoBean = mCombInfoList.get(position);
                if (mCombInfoBean == null) return;
                tvCombId.setText("[组合ID：" + mCombInfoBean.combId + "]");
                if (TextUtils.isEmpty(mCombInfoBean.publishingPlan)) {
                    tvPublishingPlan.setVisibility(View.GONE);
                } else {
                    tvPublishingPlan.setVisibility(View.VISIBLE);
                    tvPublishingPlan.setText(mCombInfoBean.publishingPlan);
                }
                if (TextUtils.isEmpty(mCombInfoBean.remarks)) {
                    tvDesc.setVisibility(View.GONE);
                } else {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("备注：" + mCombInfoBean.remarks);
                }
                llBizInfoList.removeAllViews();
                if (ViewUtils.isNotEmptyCollection(mCombInfoBean.bizList)) {
                    for (ComboListResponse.CombInfo.CombBizInfo combBizInfo : mCombInfoBean.bizList) {
                        XrayBizInfoView view = new XrayBizInfoView(XRayInfoActivity.this);
                        view.bind(combBizInfo);
                        llBizInfoList.addView(view);
                    }
                }
            }
        }
    }
}
