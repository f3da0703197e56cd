/*
 * Static entry point for update checks. init copies the Builder's provider, requester, callback
 * and switch into static fields and hands the store-key provider to app.update.UpdateManager. The
 * callback, requester and silent-mode accessors fail through Preconditions until init has run. A
 * check goes from checkUpdate or its throttled form through a network test, onto the UI thread,
 * and into doCheckUpdate, which records sLastCheckTime and delegates to app.update.UpdateManager.
 */
package app.res;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.update.AppStoreKeyProvider;
import app.update.UpdateSwitch;
import app.update2.DataRequest;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.base.thirdparty.Preconditions;
import com.solnorix.utils.network.NetworkUtil;

import toast2.ToastHub;

public final class UpdateManager {

    public UpdateManager() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * Returns whether the device is connected; the no-network toast appears only when it is
     * disconnected and showToast is true.
     */
    public static boolean isNetworkAvailable(boolean showToast) {
        if (NetworkUtil.isConnected(AppContext.getContext())) {
            return true;
        } else {
            if (showToast) {
                ToastHub.getMainController().show(AppResources.StringRes2.error_no_network);
            }
            return false;
        }
    }

    /**
     * Shows the no-network toast only when isManual is false, then runs doCheckUpdate on the UI
     * thread with silent and isManual as given.
     */
    @Deprecated
    public static void checkUpdateWithContext(final Context context, final boolean silent, final boolean isManual) {
        // 没有网络直接return
        if (!isNetworkAvailable(!isManual)) return;
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doCheckUpdate(silent, isManual);
            }
        });
    }

    /**
     * The no-network toast appears only for manual checks. On the UI thread, doCheckUpdate
     * receives isManual as silent and its negation as isManual, so a manual check runs with silent
     * set to true.
     */
    public static void checkUpdate(final boolean isManual) {
        // 没有网络直接return
        if (!isNetworkAvailable(isManual)) return;
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doCheckUpdate(isManual, !isManual);
            }
        });
    }

    @Deprecated
    public static void checkUpdateThrottledWithContext(final Context context, final boolean silent, final boolean isManual) {
        // With the last check at 1,000,000 ms and now at 2,000,000 ms, the gap of 1,000,000 is
        // below the 1,800,000 ms limit, so the call is dropped.
        long now = SystemClock.elapsedRealtime();
        if (now - sLastCheckTime < MIN_CHECK_INTERVAL_MS) {
            // already checked less than MIN_CHECK_INTERVAL_MS ago, ignore
            return;
        }

        checkUpdateWithContext(context, silent, isManual);
    }

    public static void checkUpdateThrottled(final boolean isManual) {
        long now = SystemClock.elapsedRealtime();
        // sLastCheckTime changes only when doCheckUpdate gets past its network and init checks, so
        // a dropped or offline call does not restart the window.
        if (now - sLastCheckTime < MIN_CHECK_INTERVAL_MS) {
            // already checked less than MIN_CHECK_INTERVAL_MS ago, ignore
            return;
        }

        checkUpdate(isManual);
    }

    @Deprecated
    public static void doCheckUpdate(boolean silent, boolean isManual) {
        // Connectivity is tested again because checkUpdateNow reaches this method directly; here
        // the toast is shown whatever the flags are.
        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            ToastHub.getMainController().show(AppResources.StringRes2.error_no_network);
            return;
        }
        Preconditions.checkNotNull(sUpdateInfoRequester, "sUpdateInfoRequester must not be null");

        // Stamped before delegating, so the throttle window starts even if the inner check fails
        // later.
        sLastCheckTime = SystemClock.elapsedRealtime();
        app.update.UpdateManager.getInstance().checkUpdate(silent);
    }


    @Deprecated
    public static void checkUpdateNow(boolean silent, boolean isManual) {
        doCheckUpdate(silent, isManual);
    }

    public static void downloadUpdate(@NonNull UpdateInfo info, boolean force) {
        app.update.UpdateManager.getInstance().postUpdateInfo(info, force);
    }

    /**
     * Never returns null: before init, or when init was given a null provider, the all-null
     * EMPTY_INFO_PROVIDER is returned.
     */
    @NonNull
    public static UpdateInfoSource getUpdateInfoProvider() {
        return sInfoProvider == null ? EMPTY_INFO_PROVIDER : sInfoProvider;
    }

    /**
     * Fails through Preconditions when init has not set a callback, so callers get either a
     * non-null callback or an exception.
     */
    @Nullable
    public static UpdateCallback getCallback() {
        Preconditions.checkNotNull(sCallback, "Please call init method first!!!");
        return sCallback;
    }

    @NonNull
    public static DataRequest<String> getUpdateInfoRequester() {
        Preconditions.checkNotNull(sUpdateInfoRequester, "Please call init method first!!!");
        return sUpdateInfoRequester;
    }

    /**
     * Fallback provider: each nullable getter returns null and getTimestamp returns 0, so
     * buildUpdateParams skips domainId and uid and sets the other fields to null or 0.
     */
    public static final UpdateInfoSource EMPTY_INFO_PROVIDER = new UpdateInfoSource() {
        @Override
        public Integer getVersionCode() {
            return null;
        }

        @Override
        public String getVersionName() {
            return null;
        }

        @Override
        public String getChannelId() {
            return null;
        }

        @Override
        public String getSignatureMd5() {
            return null;
        }

        @Override
        public String getPackageName() {
            return null;
        }

        @Override
        public Long getUid() {
            return null;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public String getLegacyField() {
            return null;
        }
    };

    /**
     * Overwrites all static state, so a second call replaces the earlier objects. It must run
     * before any check, because doCheckUpdate and the accessors require the requester, callback
     * and switch.
     */
    public static void init(@NonNull Builder builder) {
        sInfoProvider = Builder.getInfoProvider(builder);
        sUpdateInfoRequester = Builder.getRequester(builder);
        app.update.UpdateManager.getInstance().setStoreKeyProvider(Builder.getConfig(builder));
        sCallback = Builder.getCallback(builder);
        sSettings = Builder.getSettings(builder);
    }

    /**
     * Reports the enabled state of the UpdateSwitch passed to init, and fails if init has not run.
     */
    public static boolean isSilentMode() {
        Preconditions.checkNotNull(sSettings, "Please call init method first!!!");
        return sSettings.isEnabled();
    }

    /**
     * elapsedRealtime value of the last check that started; it stays 0 until doCheckUpdate first
     * gets past its checks.
     */
    public static long sLastCheckTime = 0L;

    public static UpdateInfoSource sInfoProvider;
    public static UpdateCallback sCallback;
    public static DataRequest<String> sUpdateInfoRequester;
    public static UpdateSwitch sSettings;

    /**
     * 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
     */
    public static final long MIN_CHECK_INTERVAL_MS = 30 * 60 * 1000L;

    /**
     * Carries the five objects init needs. Every constructor parameter is marked non-null, and the
     * static getters only read the public fields.
     */
    public static final class Builder {

        public Builder(@NonNull UpdateInfoSource infoProvider,
                       @NonNull AppStoreKeyProvider config,
                       @NonNull DataRequest<String> requester,
                       @NonNull UpdateCallback callback,
                       @NonNull UpdateSwitch settings) {
            this.infoProvider = infoProvider;
            this.config = config;
            this.requester = requester;
            this.callback = callback;
            this.settings = settings;
        }


        public static UpdateInfoSource getInfoProvider(Builder builder) {
            return builder.infoProvider;
        }

        public static DataRequest getRequester(Builder builder) {
            return builder.requester;
        }

        public static AppStoreKeyProvider getConfig(Builder builder) {
            return builder.config;
        }

        public static UpdateCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static UpdateSwitch getSettings(Builder builder) {
            return builder.settings;
        }

        public UpdateInfoSource infoProvider;
        public AppStoreKeyProvider config;
        public DataRequest<String> requester;
        public UpdateCallback callback;
        public UpdateSwitch settings;
    }

}
