/*
 * Feeds a list with plugin rows, where each PluginEntry becomes one row showing a title, the
 * current version, a newer-version text and either a status line or an action button. getView
 * reuses convertView and keeps a ViewHolder in the view tag. bind then stores the entry itself in
 * the root view's tag, and the button's click listener reads it back to choose between upgrade,
 * install or download. The three click hooks have empty bodies here.
 */
package app.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import pluginui.PluginEntry;

import com.solnorix.plugin.sdk.bean.PluginItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pluginmodel.PluginInfo;

import pluginutil.VersionUtil;

import pluginres.R;

import pluginmodel.PluginUpgrade;

public class PluginListAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows. setItems replaces its contents but never calls
     * notifyDataSetChanged, so the caller has to do that afterwards.
     */
    public final List<PluginEntry> items = new ArrayList<>();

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
        // The position doubles as the id, so ids do not follow an entry across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plugin_item, parent, false);
        }
        ViewHolder holder = null;
        Object tag = view.getTag();
        if (tag instanceof ViewHolder) {
            holder = (ViewHolder) tag;
        } else {
            holder = new ViewHolder(view);
            // bind runs right after this and replaces the tag with the PluginEntry that the button
            // listener reads.
            view.setTag(holder);
        }
        holder.bind(items.get(position));
        return view;
    }

    public void setItems(List<PluginEntry> items) {
        this.items.clear();
        // A null list leaves the adapter empty.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public class ViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView currentVersionView;
        public TextView newVersionView;
        public TextView operateButton;
        public TextView statusView;

        public ViewHolder(View view) {
            this.rootView = view;
            titleView = (TextView) view.findViewById(R.id.title);
            currentVersionView = (TextView) view.findViewById(R.id.current_version);
            newVersionView = (TextView) view.findViewById(R.id.new_version);
            statusView = (TextView) view.findViewById(R.id.status);
            operateButton = (TextView) view.findViewById(R.id.operate_btn);

            operateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = rootView.getTag();
                    // The tag holds the PluginEntry set by bind, and null means bind has not run
                    // yet for this row.
                    if (tag == null) {
                        return;
                    }
                    PluginEntry item = (PluginEntry) tag;
                    PluginUpgrade upgrade = item.upgrade;
                    // This repeats bind's upgrade test: an upgrade versionCode of 12 over an
                    // installed 10 calls onUpgradeClick. Otherwise, a missing remoteItem means
                    // install and a present one means download.
                    if (upgrade != null && upgrade.versionCode > item.plugin.versionCode) {
                        onUpgradeClick(upgrade);
                    } else {
                        if (item.remoteItem == null) {
                            onInstallClick(item.plugin);
                        } else {
                            onDownloadClick(item.plugin);
                        }
                    }
                }
            });
        }

        public void bind(PluginEntry item) {
            // Storing the entry in the tag is what lets the click listener find this row's data.
            rootView.setTag(item);
            titleView.setText(getPluginTitle(item));

            // 涉及到状态 这个是我们插件首页显示的一个逻辑
            // 这里会拿到一个实际版本和一个最新版本  比较一下  有可以升级的就显示“更新”按钮

            Resources resources = titleView.getResources();
            currentVersionView.setText("" + getVersionLabel(titleView.getContext(), item));
            // Every view is reset first, so a recycled row keeps nothing from its previous entry.
            newVersionView.setText(null);
            operateButton.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);

            // State 4 shows an installing status with no button. It reads item.upgrade.versionName
            // without a null check, so an entry in this state needs an upgrade.
            if (item.state == 4) {
                newVersionView.setText(resources.getString(R.string.f_plugin_found_new_version,
                    item.upgrade.versionName));
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.installing_upgrade);
                operateButton.setVisibility(View.GONE);
            } else if (item.upgrade != null && item.upgrade.versionCode > item.plugin.versionCode) {
                newVersionView.setText(resources.getString(R.string.f_plugin_found_new_version,
                    item.upgrade.versionName));
                operateButton.setVisibility(View.VISIBLE);
                operateButton.setBackgroundColor(
                    resources.getColor(R.color.install_plugin_upgrade_btn_bg));
                operateButton.setText(R.string.install_upgrade);
            } else if (item.remoteItem == null
                || item.remoteItem.versionCode <= item.plugin.versionCode) {
                // Reached when there is no remote item or it is not newer, for example remote 10
                // against installed 10, so the row shows the latest-version text and a check
                // button.
                newVersionView.setText(R.string.plugin_latest_version);
                operateButton.setVisibility(View.VISIBLE);
                operateButton.setBackgroundColor(
                    resources.getColor(R.color.check_plugin_upgrade_btn_bg));
                operateButton.setText(R.string.check_upgrade);
            } else {
                // The remote version is newer here, and its display name is built from its
                // versionCode.
                newVersionView
                    .setText(resources.getString(R.string.f_plugin_found_new_version,
                        VersionUtil.toVersionName(item.remoteItem.versionCode)));
                // Only state 1 falls in this range, and it shows progress instead of the button. A
                // progress of 42.37 shows the downloading text followed by 42.4%.
                if (item.state > 0 && item.state < 2) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView
                        .setText(String.format(Locale.ENGLISH, "%s%s%%",
                            resources.getString(R.string.plugin_downloading_upgrade),
                            String.format(Locale.ENGLISH, "%.1f", item.progress)));
                } else {
                    operateButton.setVisibility(View.VISIBLE);
                    operateButton.setBackgroundColor(
                        resources.getColor(R.color.download_plugin_upgrade_btn_bg));
                    operateButton.setText(R.string.download_upgrade);
                }
            }
        }
    }

    private static String getPluginTitle(PluginEntry item) {
        String title;
        // The title falls back from displayName to the manifest label and then to the plugin name.
        if (!TextUtils.isEmpty(item.displayName)) {
            title = item.displayName;
        } else if (item.plugin.manifest != null && !TextUtils.isEmpty(item.plugin.manifest.label)) {
            title = item.plugin.manifest.label;
        } else {
            title = item.plugin.name;
        }
        return title;
    }

    private static String getVersionLabel(Context context, PluginEntry item) {
        // The level shows as -1 when the plugin has no manifest.
        int versionLevel = -1;
        if (item.plugin.manifest != null) {
            versionLevel = item.plugin.manifest.getVersionLevel();
        }
        return context.getString(R.string.plugin_plugin_version_f, item.plugin.versionName, versionLevel);
    }

    public void onInstallClick(PluginInfo pluginItem) {
    }

    public void onDownloadClick(PluginInfo pluginItem) {
    }

    public void onUpgradeClick(PluginUpgrade pluginUpgradeItem) {
    }
}
