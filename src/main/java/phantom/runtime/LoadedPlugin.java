/*
 * Wraps one plugin APK in three stages: the constructor reads its package data from the archive,
 * load makes a DexClassLoader and Resources for it and records its receivers' intent filters from
 * the manifest, and start runs load and marks the plugin started. The loaded and started flags are
 * shared state guarded by the object's monitor, and start depends on load being synchronized.
 * unload resets both flags and the loaded objects and deletes the optimized dex files, so a later
 * start loads again from the APK.
 */
package phantom.runtime;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import androidx.annotation.NonNull;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalvik.system.DexClassLoader;
import dependency.Dependency;
import dependency.DependencyFileReader;

/**
 * A plugin APK known to the host: its package data read from the archive, then (load) its class loader and
 * resources, then (start) ready to run its components. unload drops what load made.
 */
public class LoadedPlugin {

    public static final String TAG = "LoadedPlugin";
    /**
     * Namespace of the android: attributes, needed to read android:name from the compiled
     * manifest.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** Application meta-data that carries the plugin's patch version. */
    public static final String META_PATCH_VERSION = "phantom.patch_version";

    public final String packageName;
    public final String name;
    public final String versionName;
    public final int versionCode;
    public final PackageInfo packageInfo;
    public final File apkFile;

    private final Context hostContext;
    /**
     * Keyed by full receiver class name; filled only while load runs and emptied by unload.
     */
    private final Map<String, List<IntentFilter>> receiverIntentFilters = new HashMap<>();
    private ClassLoader classLoader;
    private Resources resources;
    /**
     * The volatile flags let isLoaded, isReady, isStarting and isStarted read them without taking
     * the monitor.
     */
    private volatile boolean loaded;
    private volatile boolean starting;
    private volatile boolean started;

    public LoadedPlugin(@NonNull Context hostContext, @NonNull File apkFile) throws IOException {
        // Keeps the application context when there is one, so the plugin holds a long-lived
        // context rather than the caller's; otherwise it falls back to the given one.
        this.hostContext = hostContext.getApplicationContext() != null ? hostContext.getApplicationContext() : hostContext;
        this.apkFile = apkFile;
        PackageManager pm = this.hostContext.getPackageManager();
        // GET_META_DATA is needed for getPatchVersion; the component flags fill the activity,
        // service and receiver lists of packageInfo.
        PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA);
        if (info == null || info.applicationInfo == null) {
            throw new IOException("not a plugin apk: " + apkFile);
        }
        // Points both source paths at the APK so that loadLabel below and
        // getResourcesForApplication in load read this archive.
        info.applicationInfo.sourceDir = apkFile.getAbsolutePath();
        info.applicationInfo.publicSourceDir = apkFile.getAbsolutePath();
        this.packageInfo = info;
        this.packageName = info.packageName;
        this.versionName = info.versionName;
        this.versionCode = info.versionCode;
        CharSequence label = info.applicationInfo.loadLabel(pm);
        // A null label leaves name null.
        this.name = label != null ? label.toString() : null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Ready to start: its classes and resources stand.
     */
    public boolean isReady() {
        return loaded;
    }

    public boolean isStarting() {
        return starting;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Makes the plugin's class loader and resources; true once they stand.
     */
    public synchronized boolean load() {
        // A successful load is not repeated; a failed one leaves loaded false, so the next call
        // tries again.
        if (loaded) {
            return true;
        }
        try {
            // One optimized-dex directory per package under the host's private "plugin_dex"
            // directory, the same path that unload empties.
            File optimized = new File(hostContext.getDir("plugin_dex", Context.MODE_PRIVATE), packageName);
            if (!optimized.exists() && !optimized.mkdirs()) {
                throw new IOException("cannot create " + optimized);
            }
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // The host's class loader is the parent, so under normal parent-first delegation a
            // class the host has is taken from the host, not from the plugin.
            classLoader = new DexClassLoader(apkFile.getAbsolutePath(), optimized.getAbsolutePath(),
                    appInfo.nativeLibraryDir, hostContext.getClassLoader());
            resources = hostContext.getPackageManager().getResourcesForApplication(appInfo);
            // A manifest that cannot be parsed throws here and lands in the catch, so loaded stays
            // false even though classLoader and resources were already assigned.
            readReceiverIntentFilters(resources.getAssets());
            // Set only after every step has succeeded.
            loaded = true;
        } catch (Exception e) {
            // Any failure is logged and reported as false rather than thrown.
            Log.e(TAG, "load " + packageName + " failed", e);
        }
        return loaded;
    }

    /**
     * Loads the plugin if needed and makes it ready to run; false when it cannot be loaded.
     */
    public boolean start() {
        // The check and the starting mark happen under the lock, but load runs outside it;
        // concurrent starts line up in the synchronized load, and the second one finds loaded
        // already true.
        synchronized (this) {
            if (started) {
                return true;
            }
            starting = true;
        }
        try {
            boolean ok = load();
            synchronized (this) {
                started = ok;
            }
            return ok;
        } finally {
            // Clears starting even when load throws.
            starting = false;
        }
    }

    /**
     * Resets the flags and loaded objects, so isLoaded and isStarted report false and the next
     * start loads again; only the files inside the optimized directory are deleted, not the
     * directory itself.
     */
    public synchronized void unload(Context context) {
        started = false;
        loaded = false;
        classLoader = null;
        resources = null;
        receiverIntentFilters.clear();
        File optimized = new File(context.getDir("plugin_dex", Context.MODE_PRIVATE), packageName);
        File[] files = optimized.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public int getPatchVersion() {
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // -1 when the manifest has no meta-data or no such entry.
        return appInfo.metaData != null ? appInfo.metaData.getInt(META_PATCH_VERSION, -1) : -1;
    }

    /**
     * The libraries (group:artifact:version) that the plugin was built against, from its dependency list.
     */
    @NonNull
    public List<String> getDependencies() {
        List<String> coordinates = new ArrayList<>();
        // Reads the dependency list from the APK on every call; the order follows the map's
        // values.
        for (Dependency d : DependencyFileReader.readDependenciesFromFile(apkFile).values()) {
            coordinates.add(d.getCoordinate());
        }
        return coordinates;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Resources getPluginResources() {
        return resources;
    }

    public AssetManager getPluginAssets() {
        return resources != null ? resources.getAssets() : null;
    }

    /**
     * The intent filters of each receiver, by receiver class name, read from the plugin's manifest on load.
     */
    @NonNull
    public Map<String, List<IntentFilter>> getReceiverIntentFilters() {
        // A read-only view of the live map: it is empty before load and after unload.
        return Collections.unmodifiableMap(receiverIntentFilters);
    }

    /**
     * Walks the manifest event by event, tracking the open receiver and intent-filter; for
     * example, <receiver android:name=".Boot"><intent-filter><action
     * android:name="A"/></intent-filter></receiver> in package com.x yields "com.x.Boot" mapped to
     * one filter with action A.
     */
    private void readReceiverIntentFilters(AssetManager assets) throws Exception {
        XmlResourceParser parser = assets.openXmlResourceParser("AndroidManifest.xml");
        try {
            String receiver = null;
            IntentFilter filter = null;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("receiver".equals(tag)) {
                        receiver = parser.getAttributeValue(ANDROID_NS, "name");
                        // Only names that start with "." are made absolute; others are kept as
                        // written.
                        if (receiver != null && receiver.startsWith(".")) {
                            receiver = packageName + receiver;
                        }
                    } else if (receiver != null && "intent-filter".equals(tag)) {
                        filter = new IntentFilter();
                    } else if (filter != null && "action".equals(tag)) {
                        filter.addAction(parser.getAttributeValue(ANDROID_NS, "name"));
                    } else if (filter != null && "category".equals(tag)) {
                        filter.addCategory(parser.getAttributeValue(ANDROID_NS, "name"));
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    String tag = parser.getName();
                    // A filter is stored when its end tag is reached; clearing filter stops later
                    // actions and categories from landing in it.
                    if ("intent-filter".equals(tag) && filter != null && receiver != null) {
                        List<IntentFilter> list = receiverIntentFilters.get(receiver);
                        if (list == null) {
                            list = new ArrayList<>();
                            receiverIntentFilters.put(receiver, list);
                        }
                        list.add(filter);
                        filter = null;
                    } else if ("receiver".equals(tag)) {
                        // Ends the receiver, so later filters are not attached to it.
                        receiver = null;
                    }
                }
            }
        } finally {
            // Closes the parser on success or failure.
            parser.close();
        }
    }
}
