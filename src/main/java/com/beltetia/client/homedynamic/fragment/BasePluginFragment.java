/*
 * Lazy-loading fragment that starts a plugin through PluginSdk and embeds the view it provides.
 * When lazy init fires, loadPlugin shows the loading layout and registers a listener. Each
 * listener outcome records timing with PluginTracker, then posts its UI change to the main thread.
 * On a successful start, the subclass's createPluginView builds the view that fills the container.
 * An install or start failure reveals the error layout, and clicking it unloads the plugin and
 * runs loadPlugin again.
 */
package com.beltetia.client.homedynamic.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.events.DebouncedClickListener;

import com.solnorix.fragment.BaseLazyFragment;
import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.plugin.sdk.PluginSdk;
import app.plugin3.PluginManager;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.MainThreadUtils;
import com.lorvonix.app_crm.R;

import app.plugin.listener.PluginListener;

import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

import jalritro.PluginTracker;

/**
 * 基础的Plugin Fragment
 */
public abstract class BasePluginFragment extends BaseLazyFragment {

    @Override
    public void initDataLazy() {
        loadPlugin();
    }

    private void loadPlugin() {
        // Resetting both views lets a retry from the error layout start again in the loading
        // state.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        final String pkgName = getPluginPackageName();
        // Durations are measured from here on the monotonic clock. For example, a success reported
        // 1200 ms after this call is tracked as 1200.
        final long startTime = SystemClock.elapsedRealtime();
        PluginTracker.trackLoadStart(pkgName, getPluginPath());

        PluginListener callback = new PluginListener.EmptyPluginListener() {
            @Override
            public void onStartSuccess(final Plugin plugin) {
                // A null plugin is tracked under the name "not plugin" instead of failing.
                final String pluginName = (plugin == null) ? "not plugin" : plugin.name;
                LogUtil.d(LOG_TAG, "startPlugin success: " + pluginName);

                long endTime = SystemClock.elapsedRealtime();
                PluginTracker.trackStartSuccess(pkgName, pluginName, endTime - startTime);

                // View changes are posted through MainThreadUtils rather than made on the thread
                // that calls the listener.
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);

                        // If the fragment is detached by the time the post runs, getActivity
                        // returns null and the error layout is shown.
                        FragmentActivity activity = getActivity();

                        boolean isViewNull = activity == null;
                        PluginTracker.trackHostActivity(pkgName, pluginName, isViewNull);

                        if (activity == null) {
                            Log.e(LOG_TAG, "Error host activity is null");
                            errorView.setVisibility(View.VISIBLE);
                        } else {//仍保持打开plugin获取主activity等
                            try {
                                long createEnter = SystemClock.elapsedRealtime();
                                View pluginView = createPluginView(activity);
                                // Tracking runs before the null check, so a plugin that returns no
                                // view is still recorded with its creation time.
                                reportMainView(createEnter, pluginView);
                                // Only a non-null view replaces the container's children.
                                if (null != pluginView) {
                                    showPluginView(pluginView);
                                }
                            } catch (Exception e) {
                                // An exception thrown by the subclass factory is logged and shown
                                // as the error layout instead of propagating.
                                Log.e(LOG_TAG, "Error get MainView Service", e);
                                errorView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    private void reportMainView(long createEnter, View pluginView) {
                        PluginTracker.trackCreateView(pkgName, pluginName, null == pluginView,
                                SystemClock.elapsedRealtime() - createEnter);
                    }
                });

            }

            @Override
            public void onStartFail(final Plugin plugin, final String errorCode, final String errorMsg) {
                LogUtil.d(LOG_TAG, "startPlugin failure: " + errorCode + ", " + errorMsg);

                long endTime = SystemClock.elapsedRealtime();
                PluginTracker.trackStartFail(pkgName, (plugin == null) ? "not plugin" : plugin.name,
                        endTime - startTime, errorCode, errorMsg);

                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onInstallFail(final PluginApkInfo pluginApk, final String errorCode, final String errorMsg) {
                LogUtil.d(LOG_TAG, "installPlugin failure: " + errorCode + ", " + errorMsg);

                long endTime = SystemClock.elapsedRealtime();
                PluginTracker.trackInstallFail(pkgName, (pluginApk == null) ? "not pluginApk" : pluginApk.path,
                        endTime - startTime, errorCode, errorMsg);

                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        //启动插件
        PluginSdk.getInstance().startPlugin(pkgName, getMinVersionCode(), callback);
    }

    protected void showPluginView(View pluginView) {
        // Clearing first leaves a single plugin view in the container after a retry.
        container.removeAllViews();
        container.addView(pluginView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private String getPluginPath() {
        // Returns "" when the package name is empty or no installed apk is found.
        String path = "";
        String pkgName = getPluginPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            PluginApkInfo apk = PluginSdk.getInstance().getInstalledApk(pkgName);
            if (apk != null) {
                path = apk.path;
            }
        }
        return path;
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);

        // The layout's root must be a LinearLayout, because it becomes the container that
        // showPluginView clears and fills.
        container = (LinearLayout) view;

        loadingView = view.findViewById(R.id.loading_layout);
        errorView = view.findViewById(R.id.error_layout);

        errorView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Unloading first means startPlugin runs with no copy of the package loaded in
                // PhantomCore.
                unloadPlugin(getPluginPackageName());
                loadPlugin();
            }
        });
    }


    private void unloadPlugin(String pkg) {

        String path = getPluginPath();
        // The reload is tracked on every retry. The unload is tracked and performed only when the
        // plugin manager holds a plugin for the package.
        PluginTracker.trackReload(pkg, path);

        PluginManager manager = PluginSdk.getInstance().getPluginManager();
        if (manager != null && manager.getPhantomPlugin(pkg) != null) {
            PluginTracker.trackUnload(pkg, path);
            PhantomCore.getInstance().unloadPlugin(pkg);
        }
    }

    public abstract String getPluginPackageName();

    public abstract int getMinVersionCode();

    /**
     * Called on the main thread after a successful start with a non-null activity. It may return
     * null, and if it throws, the error layout is shown.
     */
    public abstract View createPluginView(@NonNull Activity hostActivity);

    private static final String LOG_TAG = "BaseLazyFragment";

    private LinearLayout container;
    private View loadingView;
    private View errorView;
}
