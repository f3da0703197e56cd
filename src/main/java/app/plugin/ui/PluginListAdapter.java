/*
 * Backs a list view of plugins in which each row shows a display name, the installed version with
 * its patch number, and a status text or action button chosen from the row's PluginListItem.
 * getView inflates a row when none is given and binds it through the inner ViewHolder2, which also
 * stores the bound item in the row's tag. The action button's click listener reads that tag and
 * sends the item to onNewVersionClick, onInstallClick or onUpgradeClick. Those three have empty
 * bodies here, so an overriding subclass decides what the click does. Rows are replaced as a whole
 * through setItems.
 */
package app.plugin.ui;

import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnorix.plugin.sdk.bean.PluginItem;

import plugin2.PluginListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import phantom.runtime.LoadedPlugin;

import app.common.VersionUtils2;

import app.plugin3.R;

public class PluginListAdapter extends BaseAdapter {
    /**
     * The list object itself never changes; setItems only replaces its contents.
     */
    public final List<PluginListItem> items = new ArrayList<>();

    /**
     * Takes the first non-empty value of the label and the loaded bundle's name; otherwise it uses
     * the package name, even when that is empty.
     */
    private String resolveName(PluginListItem item) {
        String name = null;

        if (!TextUtils.isEmpty(item.label)) {
            name = item.label;
        } else {
            LoadedPlugin pluginBundle = item.plugin.bundle;
            if (pluginBundle != null && !TextUtils.isEmpty(pluginBundle.name)) {
                name = item.plugin.bundle.name;
            } else {
                name = item.plugin.packageName;
            }
        }

        return name;
    }

    /**
     * 版本号文字
     */
    private String formatVersion(Context context, PluginListItem item) {
        // Without a loaded bundle the patch number shown is -1; versionName "2.3" would fill the
        // resource pattern with "2.3" and -1.
        int patchVersion = -1;
        LoadedPlugin bundle = item.plugin.bundle;
        if(bundle != null) {
            patchVersion = bundle.getPatchVersion();
        }
        String versionName = context.getString(R.string.plugin_plugin_version_f, item.plugin.versionName, patchVersion);
        return versionName;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different item after setItems reorders the
        // rows.
        return position;
    }

    @Override
    public View getView(int position, @Nullable View view, ViewGroup parent) {
         if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_item, parent, false);
        }

        Object tag = view.getTag();

        final ViewHolder2 viewHolder;
        if (tag instanceof ViewHolder2) {
            viewHolder = (ViewHolder2) tag;
        } else {
            viewHolder = new ViewHolder2(view);
            view.setTag(viewHolder);
        }

        viewHolder.bind(items.get(position));

        return view;
    }

    /**
     * Copies the given elements, so later changes to the caller's list do not appear; null leaves
     * the list empty. Nothing is notified here, so notifyDataSetChanged must follow for the view
     * to refresh.
     */
    public void setItems(List<PluginListItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Being an inner class lets it call the adapter's resolveName, formatVersion and click hooks.
     */
    public class ViewHolder2 {
        public View itemView; // 保存item view,方便设置tag到onclick中处理

        public TextView title;
        public TextView currentVersion;
        public TextView newVersion;
        public TextView status;
        public TextView operateButton;

        public ViewHolder2(View v) {
            itemView = v;
            title = (TextView) itemView.findViewById(R.id.title);
            currentVersion = (TextView) itemView.findViewById(R.id.current_version);
            newVersion = (TextView) itemView.findViewById(R.id.new_version);
            status = (TextView) itemView.findViewById(R.id.status);
            operateButton = (TextView) itemView.findViewById(R.id.operate_btn);

            // The listener reads the item from the tag at click time, so it acts on whatever item
            // bind stored last.
            operateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object item = itemView.getTag();
                    if(item == null) return;
                    PluginListItem listItem = (PluginListItem)item;

                    // 如果有新版本的apk，那么按钮表示去安装
                    PluginApkInfo newestApk = listItem.newestApk;
                    // This is the same test bind uses to show the install-upgrade label, so that
                    // label leads to onNewVersionClick.
                    if(newestApk != null && newestApk.versionCode > listItem.plugin.versionCode) {
                        onNewVersionClick(newestApk);
                        return;
                    }
                    // 应用商店没有该插件时按安装处理，否则按升级处理
                    if(listItem.remoteItem == null) {
                        // A row with no store entry shows check-upgrade but is handled as an
                        // install; with an entry it is handled as an upgrade, even when the store
                        // version is not newer.
                        onInstallClick(listItem.plugin);
                    } else {
                        onUpgradeClick(listItem.plugin);
                    }
                }
            });
        }

        public void bind(PluginListItem listItem) {
            // The tag must hold the item before any click, because the button's listener reads it
            // from here.
            itemView.setTag(listItem);
            title.setText(resolveName(listItem));

            Resources resources = title.getResources();
            currentVersion.setText(formatVersion(title.getContext(), listItem));

            // 先清空新版本，隐藏状态和按钮
            newVersion.setText(null);
            // Resetting first keeps a reused row from showing the text or visibility left by its
            // previous item.
            operateButton.setVisibility(View.GONE);
            status.setVisibility(View.GONE);

            // 补丁升级中....
            if(listItem.state == 4) {
                // State 4 needs newestApk to be non-null, because its versionName is read without
                // a check.
                newVersion.setText(resources.getString(R.string.f_plugin_found_new_version, listItem.newestApk.versionName));
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.installing_upgrade);
                operateButton.setVisibility(View.GONE);
                return;
            }

            // 应用商店的插件有新版本，展示APK的新版本
            PluginApkInfo newestApk = listItem.newestApk;
            // Cases are tried in priority order: state 4, a newer APK, a newer store version, then
            // up to date. Each branch returns, so only one applies.
            if(newestApk != null && newestApk.versionCode > listItem.plugin.versionCode) {
                newVersion.setText(resources.getString(R.string.f_plugin_found_new_version, newestApk.versionName));
                operateButton.setVisibility(View.VISIBLE);
                operateButton.setBackgroundColor(resources.getColor(R.color.install_plugin_upgrade_btn_bg));
                operateButton.setText(R.string.install_upgrade);
                return;
            }

            PluginItem remoteItem = listItem.remoteItem;
            if(remoteItem != null && remoteItem.versionCode > listItem.plugin.versionCode) {
                newVersion.setText(resources.getString(R.string.f_plugin_found_new_version, VersionUtils2.formatVersion(remoteItem.versionCode)));

                // 处于下载中
                if(listItem.state > 0 && listItem.state < 2) {
                    // Example: progress 37.25 formats as "37.3", so the status reads as the
                    // downloading text followed by "37.3%"; the doubled % in the pattern prints a
                    // literal percent sign.
                    status.setVisibility(View.VISIBLE);
                    status.setText(String.format(Locale.ENGLISH, "%s%s%%",
                            resources.getString(R.string.plugin_downloading_upgrade),
                            String.format(Locale.ENGLISH, "%.1f", listItem.progress)));
                } else {
                    operateButton.setVisibility(View.VISIBLE);
                    operateButton.setBackgroundColor(resources.getColor(R.color.download_plugin_upgrade_btn_bg));
                    operateButton.setText(R.string.download_upgrade);
                }
                return;
            }

            // 没有新版本。检查更新
            newVersion.setText(R.string.plugin_latest_version);
            operateButton.setVisibility(View.VISIBLE);
            operateButton.setBackgroundColor(resources.getColor(R.color.check_plugin_upgrade_btn_bg));
            operateButton.setText(R.string.check_upgrade);
        }
    }

    /**
     * 应用商店没有该插件时点击
     */
    public void onInstallClick(Plugin plugin) {};

    /**
     * 应用商店有该插件时点击
     */
    public void onUpgradeClick(Plugin plugin){};

    /**
     * 有新版本APK点击
     */
    public void onNewVersionClick(PluginApkInfo newestApk){};

}
