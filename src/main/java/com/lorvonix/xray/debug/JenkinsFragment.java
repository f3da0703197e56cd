/*
 * A bottom-sheet dialog for one project and biz that lists build packages page by page and
 * installs a chosen one into the biz's test mode. load() creates a ListLoadTask presenter, and the
 * presenter reports back through the PageView callbacks. Those callbacks switch between the
 * loading spinner, the empty text and the list, and feed rows to JenkinsVersionAdapter through an
 * AutoMoreAdapterDecorator that also asks the presenter for further pages. Tapping a row's button
 * calls installXar, which registers a state listener, locks the dialog and hands the work to
 * InstallAction on a background scheduler. Progress and state text from any thread go through
 * showInstallingStr. onCreate must run before rows are bound, because each row looks up its
 * installed version through xRayMode.
 */
package com.lorvonix.xray.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvonix.lib.commonbusiness.ymmbase.framework.list.AutoMoreAdapterDecorator;
import com.lorvonix.lib.commonbusiness.ymmbase.framework.list.RecyclerViewAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.framework.list.RecyclerViewHolder;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.ptr.CommonPtrHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.ptr.CommonSwipeRefreshLayout;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;
import com.lorvonix.xray.debug.view.XarBreifinfoView;
import com.lorvonix.xray.install.XarInstallState;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import app.crm.api.ListLoadTask;
import xraydebug.R;

import xray.installer.VersionStateListener;
import xray.installer.VersionInstallManager;

import paging.PageView;

import install.BizDownloader;
import xray.task.InstallTask;
import install.CombInstaller;

import app.util.XRayManager;

import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayMode;

import app.text.RequestThrottle;

import release.model.PackageListResponse.PackageInfo2;

import xray.model.PackageManifest;

import sync.SyncListener;

public class JenkinsFragment extends DialogFragment implements PageView, SyncListener {

    /**
     * Keys shared by newInstance and onCreate: the project is stored under ARG_PARAM1 and the biz
     * under ARG_PARAM2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mProject;
    public String mBiz;


    public RecyclerView rvVersions;
    public TextView tvEmtpy;
    public TextView tvInstalling;
    public LinearLayoutManager linearLayoutManager;

    public AutoMoreAdapterDecorator mAutoMoreAdapterDecorator;
    public JenkinsVersionAdapter mAdapter;

    public Gson mGson = new Gson();

    public CommonSwipeRefreshLayout mSwipe;
    public ProgressBar mLoading;
    public ListLoadTask mPresenter;

    public XRayBiz xRayBiz;//插件
    /**
     * Set in onCreate to the biz's test mode; every row's installed-version lookup, every install
     * and the delete in InstallAction go through this one mode.
     */
    public XRayMode xRayMode;

    public JenkinsFragment() {
        // Required empty public constructor
    }

    /**
     * Passes project and biz through the argument Bundle rather than fields, so the framework can
     * restore them if it recreates the fragment.
     */
    public static JenkinsFragment newInstance(String project, String biz) {
        JenkinsFragment fragment = new JenkinsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, project);
        args.putString(ARG_PARAM2, biz);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fresh presenter on every call and makes it the decorator's page retriever, so "load
     * more" requests reach the same presenter that fills the first page. The list stays hidden
     * until showContentView; mAutoMoreAdapterDecorator must already exist, so this runs only after
     * onViewCreated has set it.
     */
    public void load() {
        rvVersions.setVisibility(View.GONE);
        mPresenter = new ListLoadTask(mProject, mBiz);
        mPresenter.attachView(this);
        mAutoMoreAdapterDecorator.setPageRetriever(mPresenter);
        mPresenter.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = getArguments().getString(ARG_PARAM1);
            mBiz = getArguments().getString(ARG_PARAM2);
            // The biz is resolved through the project's bundle; if the arguments are absent, both
            // xRayBiz and xRayMode stay null.
            xRayBiz = XRayManager.getBundle(mProject).getBiz(mBiz);
            xRayMode = xRayBiz.testMode();
        }
        // Created in onCreate on the main thread, so it posts to the main looper; InstallAction
        // uses it to send results back from its background thread.
        handler = new Handler();
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, R.style.XrayFragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_jenkins, container, false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the screen metrics so the dialog height can be taken as a share of the full
        // display height.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        // Multiplying before dividing keeps the integer math exact enough: a 2000 px display gives
        // 2000 * 3 / 5 = 1200 px, whereas 3 / 5 alone would truncate to 0.
        lp.height = dm.heightPixels * 3 / 5;
        // Full width and bottom gravity make the dialog sit along the bottom edge like a sheet.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvVersions = view.findViewById(R.id.rv_versions);
        tvEmtpy = view.findViewById(R.id.tv_empty);
        // The empty text starts hidden and is shown only by showEmptyView or showErrorView.
        tvEmtpy.setVisibility(View.GONE);
        tvInstalling = view.findViewById(R.id.tv_installing);
        mLoading = view.findViewById(R.id.xray_loading);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVersions.setLayoutManager(linearLayoutManager);
        mAdapter = new JenkinsVersionAdapter();
        // The RecyclerView sees the decorator, not mAdapter, so list-wide refreshes such as the
        // one in InstallResultTask are sent to the decorator.
        mAutoMoreAdapterDecorator = new AutoMoreAdapterDecorator(mAdapter);
        rvVersions.setAdapter(mAutoMoreAdapterDecorator);
        rvVersions.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        mSwipe = (CommonSwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipe.setPtrHandler(new CommonPtrHandler(mSwipe) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Guards against a pull-to-refresh arriving while no presenter exists.
                if (null != mPresenter) {
                    mPresenter.refresh();
                }
            }
        });
        // Called last because load() needs rvVersions and mAutoMoreAdapterDecorator, which are
        // assigned above.
        load();
    }


    @Override
    public void showEnterViewLoading() {
        if (null != mLoading) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (null != mLoading) {
            mLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Called once data has arrived; both the pull-to-refresh and the load-more states are ended so
     * neither spinner keeps running.
     */
    @Override
    public void showContentView() {
        hideLoading();
        hideEmptyView();
        rvVersions.setVisibility(View.VISIBLE);
        mSwipe.refreshComplete();
        mAutoMoreAdapterDecorator.loadFinish();
    }

    @Override
    public void showErrorView() {
        // Errors reuse the empty text view as their indicator, and the decorator is told the page
        // load failed rather than finished.
        mSwipe.refreshComplete();
        hideLoading();
        mAutoMoreAdapterDecorator.loadFailed();
        tvEmtpy.setVisibility(View.VISIBLE);
        rvVersions.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mSwipe.refreshComplete();
        hideLoading();
        mAutoMoreAdapterDecorator.loadFinish();
        tvEmtpy.setVisibility(View.VISIBLE);
        rvVersions.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView(CharSequence message) {

    }

    @Override
    public void hideEmptyView() {
        tvEmtpy.setVisibility(View.GONE);
    }

    @Override
    public void setData(List data) {

        if (null != mAdapter) {
            mAdapter.setData(data);
        }
    }

    @Override
    public void addData(List datas) {
        if (null != mAdapter) {
            mAdapter.addData(datas);
        }
    }

    @Override
    public void onAllSyncEnd() {

    }

    @Override
    public void updateProgress(BizVersion version) {
        if (version != null && version.isDownloading()) {
            showInstallingStr("已下载" + version.getProgress() + "%", true);
        }
    }

    @Override
    public void onBizSyncEnd(boolean hasChanges) {

    }

    /**
     * Binds PackageInfo2 builds to rows. A single VersionDetailFragment is created with the
     * adapter and shared by every row.
     */
    public class JenkinsVersionAdapter extends RecyclerViewAdapter<PackageInfo2> {

        public VersionDetailFragment detailFragment;

        public JenkinsVersionAdapter() {
            detailFragment = new VersionDetailFragment();
        }

        @Override
        public RecyclerViewHolder<PackageInfo2> onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jenkins_version, parent, false);
            return new VH(itemView);
        }

        final JenkinsFragment getFragment() {
            return JenkinsFragment.this;
        }

        public class VH extends RecyclerViewHolder<PackageInfo2> {
            public XarBreifinfoView breifinfoView;
            public Button btnInstall;
            public PackageInfo2 jenkinsBean;
            public PackageManifest packageInfo;

            public VH(View itemView) {
                super(itemView);
                btnInstall = itemView.findViewById(R.id.btn_install);
                breifinfoView = itemView.findViewById(R.id.view_xar);
                btnInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps that fail the throttle are dropped before an install can
                        // start twice.
                        if (!RequestThrottle.passesThrottle()) return;
                        // Goes through the adapter to reach the outer fragment's private
                        // installXar with this row's build and its parsed manifest.
                        getAdapter().getFragment().installXar(jenkinsBean, packageInfo);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!RequestThrottle.passesThrottle()) return;
                        // The same detail dialog instance is shown for every row and then given
                        // this row's manifest.
                        detailFragment.show(getChildFragmentManager(), "jenkins_version_detail");
                        detailFragment.showXarPackageInfo(packageInfo);
                    }
                });
            }

            @Override
            public PackageInfo2 getData() {
                return jenkinsBean;
            }

            @Override
            public void setData(PackageInfo2 packageInfo) {
                super.setData(packageInfo);
                this.jenkinsBean = packageInfo;
                this.packageInfo = getXarPackageInfo(packageInfo);
                breifinfoView.setPackageInfo(this.packageInfo);
                BizVersion version = xRayMode.version(this.packageInfo.version);
                boolean isInstalled = false;
                if (null != version) {
                    // Re-reads the version's state before comparing, so a rebind after
                    // InstallResultTask refreshes the list picks up a just-finished install.
                    version.refresh();
                    isInstalled = TextUtils.equals(version.getPackageInfo().md5, jenkinsBean.md5);
                }
                if (isInstalled) {
                    btnInstall.setText("已安装");
                    btnInstall.setEnabled(false);
                } else {
                    btnInstall.setText("安装");
                    btnInstall.setEnabled(true);
                }

            }

            final JenkinsVersionAdapter getAdapter() {
                return JenkinsVersionAdapter.this;
            }
        }
    }

    /**
     * Turns a build's buildInfo string into a PackageManifest with Gson. A null build or JSON that
     * throws JsonSyntaxException yields an empty PackageManifest rather than null.
     */
    private PackageManifest getXarPackageInfo(PackageInfo2 jenkinsBean) {
        PackageManifest packageInfo = null;
        if (jenkinsBean != null) {
            String buildinfo = jenkinsBean.buildInfo;
            buildinfo = buildinfo.replace("\\n", "\n");
            buildinfo = buildinfo.replace("\\\"", "\"");
            try {
                packageInfo = mGson.fromJson(buildinfo, PackageManifest.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                packageInfo = new PackageManifest();
            }
        } else {
            packageInfo = new PackageManifest();
        }
        return packageInfo;
    }

    private void installXar(PackageInfo2 packageInfo, PackageManifest xar) {
        // Does nothing unless both the build and its manifest are present.
        if (packageInfo != null && xar != null) {

            BizVersion version = xRayMode.version(xar.version);
            CombInstaller installer = new CombInstaller(version);
            // The fragment is passed as the downloader's SyncListener, so download progress
            // arrives at updateProgress.
            BizDownloader downloader = new BizDownloader(packageInfo.url, "", version, this);
            installer.setDownloader(downloader);
            // Registered before any work is scheduled so no state change is missed;
            // InstallResultTask removes it once the install ends.
            VersionInstallManager.getInstance().addVersionListener(version, installStateListener);
            showInstallingStr("开始安装", true);
            // The dialog cannot be dismissed while installing; InstallResultTask makes it
            // cancelable again.
            setCancelable(false);
            MBSchedulers.background().schedule(new InstallAction(this, installer, version));
        }
    }

    /**
     * Mirrors install states onto tvInstalling: a null state hides the text, and any other state
     * shows its name.
     */
    public VersionStateListener installStateListener = new VersionStateListener() {
        @Override
        public void onVersionStateChange(BizVersion version, InstallTask task, XarInstallState state) {
            if (state != null) {
                showInstallingStr(state.getName(), true);
            } else {
                showInstallingStr("", false);
            }
        }
    };

    public Handler handler;

    /**
     * On the main thread it updates the view directly. From any other thread it reposts itself
     * through runOnUiThread, and the reposted call then takes the first branch. With no activity
     * attached, the update is dropped.
     */
    final void showInstallingStr(final String text, final boolean visiable) {

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            tvInstalling.setVisibility(visiable ? View.VISIBLE : View.GONE);
            tvInstalling.setText(text);
        } else {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInstallingStr(text, visiable);
                    }
                });
        }
    }
}
