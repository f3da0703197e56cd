/*
 * Front for app updates. It turns a silent flag into a store key and forwards each call to the
 * update2 updater cached for that key. Keys come from an optional AppStoreKeyProvider first and
 * from app meta-data second. The single INSTANCE is built from the application context, and
 * building it registers the Wi-Fi auto-update receiver.
 */
package app.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.update2.UpdateListener;
import app.update2.WifiAutoUpdateHandler;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.app.AppUtil;

import java.util.HashMap;
import java.util.Map;

import util.asynctask.AsyncTaskUtils;

/**
 * Keeps one Updater (update2 UpdateManager) per store key, created on first request. The key comes from resolveStoreKey,
 * or directly from the caller in methods that take filter.
 */
public final class UpdateManager {

    public static final String KEY_APP_STORE = "APP_STORE_KEY";
    public static final String KEY_APP_STORE_MANUAL = "APP_STORE_KEY_FOR_MANUAL";

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    @SuppressLint("StaticFieldLeak")
    public static final UpdateManager INSTANCE = new UpdateManager(AppContext.getContext());

    public final Context context;
    /**
     * Filled lazily by getUpdater and guarded by its lock; entries are never removed.
     */
    public final Map<String, app.update2.UpdateManager> updaters;
    /**
     * May stay null; resolveStoreKey then falls back to meta-data only.
     */
    public AppStoreKeyProvider provider;

    public UpdateManager(Context context) {
        this.context = context;
        updaters = new HashMap<>();

        // Each UpdateManager built registers its own receiver.
        new WifiAutoUpdateHandler(context).registerReceiver();
    }

    public void checkUpdate(boolean silent) {
        getUpdaterFor(silent).checkUpdate(silent);
    }

    public void checkUpdateForced(boolean silent) {
        // Same key choice as checkUpdate, but calls checkUpdateIfDue on the updater.
        getUpdaterFor(silent).checkUpdateIfDue(silent);
    }

    public void postUpdateInfo(@NonNull final UpdateInfo updateInfo, final boolean silent) {
        // Key lookup and delivery happen off the caller's thread, so the updater receives the info
        // after this method returns.
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                getUpdater(resolveStoreKey(silent))
                    .onUpdateInfoReceived(updateInfo, false);
            }
        });
    }

    public void setSilent(String filter, boolean silent) {
        // The caller names the updater by key here instead of by silent flag.
        getUpdater(filter).doUpdate(silent);
    }

    @NonNull
    public app.update2.UpdateManager getUpdaterFor(boolean silent) {
        return getUpdater(resolveStoreKey(silent));
    }

    @Nullable
    public UpdateInfo getUpdateInfo(String filter) {
        return getUpdater(filter).getNewerUpdateInfo();
    }

    public void addListener(String filter, UpdateListener updateListener) {
        if (updateListener == null) {
            return;
        }
        // Creates the updater for this key if none exists, so listeners can be added before any
        // check has run.
        getUpdater(filter).addListener(updateListener);
    }

    public void removeListener(String filter, UpdateListener updateListener) {
        if (updateListener == null) {
            return;
        }
        getUpdater(filter).removeListener(updateListener);
    }

    /**
     * 设置 {@link AppStoreKeyProvider}
     */
    public void setStoreKeyProvider(AppStoreKeyProvider provider) {
        this.provider = provider;
    }

    @NonNull
    private app.update2.UpdateManager getUpdater(String filter) {
        // Locking the map stops two threads, such as the async path in postUpdateInfo and a
        // caller, from creating two updaters for one key.
        synchronized (updaters) {
            app.update2.UpdateManager updater = updaters.get(filter);
            if (updater == null) {
                // HashMap accepts a null key, so an unresolved key still maps to one shared
                // updater.
                updater = new app.update2.UpdateManager(context, filter);
                updaters.put(filter, updater);
            }
            return updater;
        }
    }

    @NonNull
    private String resolveStoreKey(boolean silent) {
        String storeKey = null;
        if (silent) {
            storeKey = null == provider ? null : provider.getStoreKey(AppContext.getContext());
            if (TextUtils.isEmpty(storeKey)) {
                storeKey = AppUtil.getAppMetaData(AppContext.getContext(), KEY_APP_STORE_MANUAL, null);
            }
        }
        if (TextUtils.isEmpty(storeKey)) {
            storeKey = null == provider ? null : provider.getManualStoreKey(AppContext.getContext());
            if (TextUtils.isEmpty(storeKey)) {
                storeKey = AppUtil.getAppMetaData(AppContext.getContext(), KEY_APP_STORE, null);
            }
        }
        return storeKey;
    }
}
