/*
 * Lists the installed plugins that are not bundle-ready and lets the user check for, download and
 * install newer versions. loadPlugins gets the package manager and the PluginCenter, builds one
 * row for each plugin and registers the activity for that package's download events, then runs a
 * silent upgrade check. The adapter callbacks lead to checkForUpgrades (install click),
 * upgradeSingle (upgrade click) or showInstallConfirm followed by installPlugin (new version
 * click). Download and install callbacks set the row's state (0 idle, 1 downloading, 2 downloaded,
 * 3 failed, 4 installing) and call refreshAdapter, which redraws on the UI thread. A successful
 * install schedules a process restart, and onDestroy unregisters the listener.
 */
package com.solnorix.plugin.sdk.plugincenter.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bugly.CrashReporter;
import app.plugin.listener.InstallListener;
import app.plugin.ui.PluginListAdapter;
import app.plugin3.PluginManager;
import plugins.R;

import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.plugin.sdk.plugincenter.PluginCenter;
import com.solnorix.plugin.sdk.utils.ProcessPhoenix;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.network.NetworkUtil;

import dialog3.BaseDialog2;
import dialog3.DialogFactory;
import dialog4.MiddleSingleButtonAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.apk.UpdateListener;
import plugin.host.AbstractPluginManager;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;
import plugin2.PluginListItem;

import plugin4.ResponseCallback;

/**
 * Lists plugins and tracks each one's download and install state in a PluginListItem, keyed by
 * package name in itemsByPackage.
 */
public class PluginCenterActivity extends Activity implements UpdateListener {

    public static final String TAG = "PluginCenterActivity";
    public static final String EXTRA_PLUGIN_NAME = "param_plugin_name";
    /**
     * Used twice: as the minimum gap between progress redraws and as the delay before the restart
     * in showRestartPrompt.
     */
    public static final int REFRESH_INTERVAL_MS = 500;
    /**
     * Progress is kept on a 0–100 scale, and reaching this value forces a redraw regardless of the
     * throttle.
     */
    public static final float MAX_PROGRESS = 100.0F;
    public AbstractPluginManager pluginRepository;
    public PluginCenter pluginCenter;
    public PluginListAdapter adapter;
    /**
     * One timestamp shared by all packages, so the throttle applies to the list as a whole, not to
     * each row.
     */
    public long lastProgressTime;
    /**
     * Filled in loadPlugins. Callbacks for a package that has no entry here are ignored.
     */
    public final Map<String, PluginListItem> itemsByPackage = new HashMap<>();
    /**
     * When set, loadPlugins shows only this plugin, if the repository finds it.
     */
    public String pluginName;

    /**
     * Copies the "pluginname" query parameter into EXTRA_PLUGIN_NAME; for example
     * "...?pluginname=a.b.c" stores "a.b.c". A null uri or an empty or missing parameter adds no
     * extra.
     */
    public static Intent buildIntent(Context context, Uri data) {
        Intent intent = new Intent(context, PluginCenterActivity.class);
        if (data != null) {
            String packageName = data.getQueryParameter("pluginname");
            if (!TextUtils.isEmpty(packageName)) {
                intent.putExtra(EXTRA_PLUGIN_NAME, packageName);
            }
        }
        return intent;
    }

    /**
     * 检查更新
     *
     * @param plugins  列表
     * @param showLoad 是否需要展示loading
     */
    private void checkForUpgrades(@NonNull List<Plugin> plugins, boolean showLoad) {
        // Without a network the method returns before any query, so no row changes and no callback
        // runs.
        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            Toast.makeText(this, R.string.network_error_tip, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The dialog is always created, but it is shown and dismissed only for a user-started
        // check.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        if (showLoad) {
            progressDialog.show();
        }

        PluginManager.getInstance().queryPlugins(plugins, showLoad ? 1 : 0, new ResponseCallback<List<PluginItem>>() {
            @Override
            public void onResponse(List<PluginItem> pluginItems) {
                // A silent check (showLoad false) shows no dialog and no toast, not even on error.
                if (showLoad) {
                    progressDialog.dismiss();
                }
                if (pluginItems == null || pluginItems.isEmpty()) {
                    if (showLoad) {
                        Toast.makeText(PluginCenterActivity.this, R.string.there_is_no_upgrades, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (showLoad && pluginItems.size() == 1
                        && pluginItems.get(0) != null && pluginItems.get(0).updateFlag == 0) {
                    // A user-started check that returns one item with updateFlag 0 means that
                    // plugin is already current.
                    Toast.makeText(PluginCenterActivity.this, R.string.there_is_no_upgrades, Toast.LENGTH_SHORT).show();
                } else {
                    for (PluginItem pluginItem : pluginItems) {
                        // Only items with updateFlag 1 attach a remoteItem. Packages not in
                        // the list are ignored.
                        if (pluginItem.updateFlag == 1) {
                            PluginListItem item = itemsByPackage.get(pluginItem.packageName);
                            if (item != null) {
                                item.remoteItem = pluginItem;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode, Throwable throwable) {
                if (showLoad) {
                    Toast.makeText(PluginCenterActivity.this, R.string.there_is_no_upgrades, Toast.LENGTH_SHORT)
                            .show();
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Rows exist only when loadPlugins found a non-null pluginCenter, so the field is set whenever
     * this runs from a row. Progress comes back through this activity's UpdateListener methods
     * registered in loadPlugins.
     */
    private void upgradeSingle(Plugin plugin) {
        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            Toast.makeText(this, R.string.network_error_tip, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        List<Plugin> list = new ArrayList<>();
        list.add(plugin);
        pluginCenter.downloadPlugins(list, 1, null);
    }

    @Nullable
    private String resolveStringResource(@NonNull String packageName) {
        Resources resources = getResources();
        String resourceName = packageName.replace(".", "_");
        int resId = resources.getIdentifier(resourceName, "string", getPackageName());
        if (resId == 0) {
            return null;
        }
        return getString(resId);
    }

    /**
     * Must run after setContentView, because it looks up views, and before loadPlugins, which
     * fills the adapter created here.
     */
    private void initViews() {
        adapter = new PluginListAdapter() {
            @Override
            public void onInstallClick(Plugin plugin) {
                // An install click does not install anything. It runs a visible upgrade check for
                // that one plugin, and the result reaches the row as a remoteItem.
                checkForUpgrades(new ArrayList<>(Collections.singletonList(plugin)), true);
            }

            @Override
            public void onUpgradeClick(Plugin plugin) {
                upgradeSingle(plugin);
            }

            @Override
            public void onNewVersionClick(PluginApkInfo apkInfo) {
                showInstallConfirm(apkInfo);
            }
        };
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.plugin_manage);

        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Does nothing for a package without a row. On failure the row goes back to idle with the
     * plugin reloaded; on success the remoteItem is also cleared. Each callback redraws through
     * refreshAdapter, which posts to the UI thread.
     */
    private void installPlugin(final PluginApkInfo apkInfo) {
        final PluginListItem entry = itemsByPackage.get(apkInfo.packageName);
        if (entry == null) {
            return;
        }
        // installing
        entry.state = 4;
        refreshAdapter();

        PluginManager.getInstance().installLatestVersion(apkInfo.packageName, true, new InstallListener() {
            @Override
            public void onInstallFail(PluginApkInfo info, String errCode, String errMsg) {
                LogUtil.i(TAG, "onInstallFail: %s, err: %s, msg: %s", info, errCode, errMsg);
                entry.state = 0;
                entry.plugin = pluginRepository.findPlugin(apkInfo.packageName);
                refreshAdapter();
            }

            @Override
            public void onInstallSuccess(Plugin plg) {
                LogUtil.i(TAG, "onInstallSuccess: %s", plg);
                // The restart is scheduled before the row is updated, so the refreshed row is
                // visible only until the restart runs REFRESH_INTERVAL_MS later.
                showRestartPrompt();
                entry.remoteItem = null;
                entry.state = 0;
                entry.plugin = pluginRepository.findPlugin(plg.packageName);
                refreshAdapter();
            }

            @Override
            public void onInstallStart(PluginApkInfo pluginApkInfo) {
            }
        });
    }

    /**
     * If either manager is null, the list stays empty and no upgrade check runs.
     */
    private void loadPlugins() {
        pluginRepository = PluginManager.getInstance()
                .getPackageManager();
        pluginCenter = PluginManager.getInstance()
                .getPluginCenter();
        if (pluginRepository != null && pluginCenter != null) {
            List<Plugin> plugins;
            if (TextUtils.isEmpty(pluginName)) {
                plugins = pluginRepository.listPlugins();
            } else {
                Plugin plugin = pluginRepository.findPlugin(pluginName);
                if (plugin != null) {
                    plugins = new ArrayList<>(1);
                    plugins.add(plugin);
                } else {
                    Toast.makeText(this, pluginName + "未启动", Toast.LENGTH_SHORT).show();
                    // When the named plugin is not found, the full list is shown after the toast.
                    plugins = pluginRepository.listPlugins();
                }
            }
            List<PluginListItem> newItems = new ArrayList<>();
            for (Plugin plugin : plugins) {
                // Plugins with an empty package name or that are bundle-ready get no row and no
                // listener.
                if (TextUtils.isEmpty(plugin.packageName) || plugin.isBundleReady()) {
                    continue;
                }
                PluginListItem item = new PluginListItem();
                item.plugin = plugin;
                item.newestApk = PluginManager.getInstance()
                        .getLatestPluginInfo(plugin.packageName);
                item.label = resolveStringResource(plugin.packageName);
                itemsByPackage.put(plugin.packageName, item);
                newItems.add(item);
                // One registration per package; onDestroy removes them with removeListener(this).
                pluginCenter.addListener(plugin.packageName, this);
            }
            adapter.setItems(newItems);
            adapter.notifyDataSetChanged();
            // The silent check receives the full list, including skipped plugins. Results for
            // those plugins are dropped because they have no entry in itemsByPackage.
            checkForUpgrades(plugins, false);
        }
    }

    /**
     * Callbacks may arrive off the UI thread, so the redraw is always posted there.
     */
    private void refreshAdapter() {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the toast on the UI thread, then restarts the process REFRESH_INTERVAL_MS (500 ms)
     * later. Any exception from the restart is printed and reported.
     */
    private void showRestartPrompt() {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PluginCenterActivity.this, R.string.install_complete_and_restart_app, Toast.LENGTH_SHORT).show();
            }
        });

        UI_Utils.postToUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessPhoenix.triggerRebirth(PluginCenterActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.reportException(e);
                }
            }
        }, REFRESH_INTERVAL_MS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            pluginName = intent.getStringExtra(EXTRA_PLUGIN_NAME);
        }
        setContentView(R.layout.plugin_center_activity);
        initViews();
        loadPlugins();
    }

    @Override
    public void onDestroy() {
        if (pluginCenter != null) {
            // pluginCenter is null when loadPlugins found no managers, so there is nothing to
            // remove.
            pluginCenter.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onProgress(String pkg, int taskType, long downloadSize, long fileTotalSize) {
        PluginListItem entry = itemsByPackage.get(pkg);
        if (entry == null) {
            return;
        }
        // downloading
        entry.state = 1;

        // For example, 300 of 1200 bytes gives 25.0. A fileTotalSize of 0 gives Infinity, which
        // passes the >= MAX_PROGRESS test, or NaN when downloadSize is also 0.
        float progress = downloadSize * MAX_PROGRESS / fileTotalSize;

        // Redraws only when more than 500 ms have passed since the last redraw, or when the
        // download is complete. Math.abs also lets a clock that moved backwards trigger a redraw.
        if (Math.abs(System.currentTimeMillis() - lastProgressTime) > REFRESH_INTERVAL_MS
                || progress >= MAX_PROGRESS) {
            lastProgressTime = System.currentTimeMillis();
            // Progress is stored only when a redraw happens, so throttled values are dropped, but
            // the final 100 is always kept.
            entry.progress = progress;
            refreshAdapter();
        }
    }

    @Override
    public void onStart(String pkg, int taskType) {
        PluginListItem entry = itemsByPackage.get(pkg);
        if (entry == null) {
            return;
        }
        // downloading
        entry.state = 1;
        refreshAdapter();
    }

    @Override
    public void onSuccess(String pkg, int taskType) {
        PluginListItem entry = itemsByPackage.get(pkg);
        if (entry == null) {
            return;
        }
        // downloaded
        entry.state = 2;
        // Reloads newestApk after the download so the row can offer the new version.
        entry.newestApk = PluginManager.getInstance()
                .getLatestPluginInfo(pkg);
        refreshAdapter();
    }

    @Override
    public void onFail(String pkg, int taskType, String errCode, String errMsg) {
        PluginListItem entry = itemsByPackage.get(pkg);
        if (entry == null) {
            return;
        }
        // download failed
        entry.state = 3;
        refreshAdapter();
    }

    private void showInstallConfirm(@NonNull final PluginApkInfo apkInfo) {
        // The dialog has no title: the left button cancels and the right button installs and
        // restarts.
        DialogParams params = new DialogParams(null, getString(R.string.install_plugin_warning), DialogLevel.ALERT,
                getString(R.string.cancel), getString(R.string.install_and_restart_app));
        // Only the right button acts: it starts the install, and a successful install ends in a
        // process restart.
        DialogFactory.createColoredTwoButtonDialog(this, params, new MiddleSingleButtonAdapter() {
            @Override
            public void onLeftBtnClick(BaseDialog2 dialog, View view) {
            }

            @Override
            public void onRightBtnClick(BaseDialog2 dialog, View view) {
                installPlugin(apkInfo);
            }
        }).show();
    }
}
