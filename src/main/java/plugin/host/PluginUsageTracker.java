/*
 * Keeps per-package launch statistics in memory and in a preferences file, loading a package's
 * saved entry the first time it is asked for. recordLaunch updates the cached entry and writes its
 * saved form back on every launch.
 */
package plugin.host;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnorix.plugin.sdk.pm.UsageStats;
import com.solnorix.utils.io.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件使用统计
 */
public final class PluginUsageTracker {

    public final static String PREFS_NAME = "plugin_usage_stats";

    public final static PluginUsageTracker INSTANCE = new PluginUsageTracker();
    public final List<UsageStats> usageStats = new ArrayList<>();

    public static PluginUsageTracker getInstance() {
        return INSTANCE;
    }

    @NonNull
    public synchronized UsageStats getUsageStats(
            @NonNull Context context,
            @NonNull String packageName
    ) {

        // Linear scan of the cache; once a package is cached, its preferences are not read again.
        for (UsageStats stats : usageStats) {
            if (TextUtils.equals(packageName, stats.getPackageName())) {
                return stats;
            }
        }

        String json = PreferenceUtil.open(context, PREFS_NAME).getString(packageName);
        UsageStats stats = UsageStats.parse(json);

        // When parse returns null, new stats are started for the package.
        if (stats == null) {
            stats = new UsageStats(packageName);
        }

        usageStats.add(stats);

        return stats;
    }

    public synchronized void recordLaunch(
            @NonNull Context context,
            @NonNull String packageName
    ) {
        // Runs under the same lock as getUsageStats, so one launch's increment and write cannot
        // interleave with another's.
        UsageStats stats = getUsageStats(context, packageName);
        stats.recordLaunch();
        PreferenceUtil.open(context, PREFS_NAME).putString(packageName, stats.toStringForSave());
    }

}
