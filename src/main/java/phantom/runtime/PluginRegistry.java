/*
 * Process-wide registry of loaded plugins, kept in four static maps that every method reads and
 * writes while holding the PluginRegistry class lock. register indexes a plugin by package, by the
 * key of each activity and service component, and by the push categories its receivers declare.
 * unregister removes all of that, drops the package's communication services and unloads the
 * plugin. Lookups return the stored LoadedPlugin or null, and the collection getters return copies
 * so callers can iterate without the lock.
 */
package phantom.runtime;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.library.PhantomCore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Loaded plugin repository
 */
public final class PluginRegistry {

    public static final String TAG = "PackageManager";

    /**
     * Keys here are package names. activitiesByComponent and servicesByComponent are keyed by
     * componentKey strings, and pushCategorySubscribers maps a category to the package names
     * subscribed to it.
     */
    public static final ArrayMap<String, LoadedPlugin> pluginsByPackage = new ArrayMap<>();
    public static final ArrayMap<String, LoadedPlugin> activitiesByComponent = new ArrayMap<>();
    public static final ArrayMap<String, LoadedPlugin> servicesByComponent = new ArrayMap<>();
    public static final ArrayMap<String, ArraySet<String>> pushCategorySubscribers = new ArrayMap<>();

    /**
     * Builds the same form as ComponentName.flattenToString for a full class name, so "a.b" and
     * "a.b.Main" give "a.b/a.b.Main". That match is what lets getActivityPlugin and
     * getServicePlugin find registered components.
     */
    public static String componentKey(String pkg, String clsName) {
        return pkg + "/" + clsName;
    }

    public static
    @Nullable
    LoadedPlugin getPlugin(String pkg) {
        synchronized (PluginRegistry.class) {
            // A null or empty package name returns null without touching the map.
            if (TextUtils.isEmpty(pkg)) return null;
            return pluginsByPackage.get(pkg);
        }
    }

    public static
    @Nullable
    LoadedPlugin getActivityPlugin(@NonNull ComponentName componentName) {
        synchronized (PluginRegistry.class) {
            return activitiesByComponent.get(
                    componentName.flattenToString()
            );
        }
    }

    public static
    @Nullable
    LoadedPlugin getServicePlugin(@NonNull ComponentName componentName) {
        synchronized (PluginRegistry.class) {
            return servicesByComponent.get(
                    componentName.flattenToString()
            );
        }
    }

    /**
     * Returns a copy of the registry's set; an unknown category gives an immutable empty set.
     */
    public static
    @NonNull
    Set<String> getPushCategorySubscribers(@NonNull String category) {
        synchronized (PluginRegistry.class) {
            Set<String> subscribers = pushCategorySubscribers.get(category);
            return subscribers != null
                    ? new ArraySet<>(subscribers)
                    : Collections.<String>emptySet();
        }
    }

    public static void register(@NonNull LoadedPlugin loadedPlugin) {
        synchronized (PluginRegistry.class) {
            // put replaces any plugin already stored under the same package or component key.
            pluginsByPackage.put(loadedPlugin.packageName, loadedPlugin);

            if (loadedPlugin.packageInfo.activities != null) {
                for (ActivityInfo info : loadedPlugin.packageInfo.activities) {
                    activitiesByComponent.put(componentKey(loadedPlugin.packageName, info.name), loadedPlugin);
                }
            }

            if (loadedPlugin.packageInfo.services != null) {
                for (ServiceInfo info : loadedPlugin.packageInfo.services) {
                    servicesByComponent.put(componentKey(loadedPlugin.packageName, info.name), loadedPlugin);
                }
            }

            if (loadedPlugin.packageInfo.receivers != null) {
                for (ActivityInfo info : loadedPlugin.packageInfo.receivers) {
                    // Only receivers whose meta-data "type" equals "phantom_push_receiver"
                    // subscribe; a receiver with no meta-data compares against null and is
                    // skipped.
                    if (!"phantom_push_receiver".equals(
                            info.metaData != null ? info.metaData.getString("type") : null
                    )) continue;
                    // Filters come from the plugin's own receiver table, keyed by class name; a
                    // receiver missing from that table is skipped.
                    List<IntentFilter> intentFilters = loadedPlugin.getReceiverIntentFilters().get(info.name);
                    if (intentFilters == null) continue;
                    for (IntentFilter intentFilter : intentFilters) {
                        Iterator<String> categoriesIterator = intentFilter.categoriesIterator();
                        while (categoriesIterator != null && categoriesIterator.hasNext()) {
                            String category = categoriesIterator.next();
                            // A set is created the first time a category appears, and ArraySet
                            // ignores a second add, so a plugin that lists one category in two
                            // filters is stored once.
                            ArraySet<String> subscribers = pushCategorySubscribers.get(category);
                            if (subscribers == null) {
                                subscribers = new ArraySet<>();
                                pushCategorySubscribers.put(category, subscribers);
                            }
                            subscribers.add(loadedPlugin.packageName);
                        }
                    }
                }
            }
        }
    }

    public static void unregister(String pkg) {
        synchronized (PluginRegistry.class) {

            if (TextUtils.isEmpty(pkg)) return;

            // An unknown package returns here, before any component, service or unload work.
            LoadedPlugin loadedPlugin = pluginsByPackage.remove(pkg);
            if (loadedPlugin == null)
                return;

            if (loadedPlugin.packageInfo.activities != null) {
                for (ActivityInfo info : loadedPlugin.packageInfo.activities) {
                    activitiesByComponent.remove(componentKey(pkg, info.name));
                }
            }

            if (loadedPlugin.packageInfo.services != null) {
                for (ServiceInfo info : loadedPlugin.packageInfo.services) {
                    servicesByComponent.remove(componentKey(pkg, info.name));
                }
            }

            // Every category set is scanned. Sets left empty stay in the map, and
            // getPushCategorySubscribers returns an empty copy for them.
            for (ArraySet<String> subscribers : pushCategorySubscribers.values()) {
                subscribers.remove(pkg);
            }

            // Services and the plugin are torn down while the lock is still held, so other
            // registry calls wait until unloading finishes.
            CommunicationServiceManager.unregisterService(pkg);

            // Unload plugin
            loadedPlugin.unload(PhantomCore.getInstance().getUnloadContext());
        }
    }

    public static int getPluginCount() {
        synchronized (PluginRegistry.class) {
            return pluginsByPackage.size();
        }
    }

    @NonNull
    public static Collection<LoadedPlugin> getAllPlugins() {
        synchronized (PluginRegistry.class) {
            // A new list is returned, so later register or unregister calls do not change it.
            return new ArrayList<>(pluginsByPackage.values());
        }
    }
}
