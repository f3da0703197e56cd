/*
 * Keeps the application context and the global upgrade settings set by init, and moves each
 * provider answer onto the main thread before deciding what to show. Failures from the provider
 * are dropped, with no call to the displayer. Before each call, dispatch binds the displayer to
 * that check's settings.
 */
package com.lorvonix.lib.update.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvonix.lib.update.impl.core.VersionBean;
import com.lorvonix.lib.update.impl.model.AppUpgradable;
import com.lorvonix.lib.util.PackageUtils;

/**
 * Runs a version check: asks the provider, and when the answer names a version newer than the
 * installed one, hands it to the manual-info callback and the displayer (or, with the upgrade
 * dialog turned off, downloads it quietly); otherwise tells the displayer the app is up to date.
 */
public final class AppUpgradeApi {
    /**
     * Set by init; if init never ran, dispatch treats the installed version code as 0.
     */
    private static Context sContext;
    /**
     * Holds settings with debug off and no save path until init replaces them.
     */
    private static AppUpgradeGlobalSettings sGlobal = new AppUpgradeGlobalSettings.Builder().build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUpgradeApi() {
    }

    public static void init(Context context, AppUpgradeGlobalSettings settings) {
        // The application context is kept so this static field does not hold an activity; the
        // given context is used only if it has none.
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        sGlobal = settings;
    }

    public static AppUpgradeGlobalSettings getGlobalSettings() {
        return sGlobal;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void checkUpgrade(AppUpgradeProvider provider, final AppUpgradeSettings settings) {
        provider.getUpgradeInfo(new AppUpgradeCallback() {
            @Override
            public void onUpgradeInfo(final AppUpgradable upgradable) {
                // Posting to the main looper lets the displayer and callbacks touch views whatever
                // thread the provider answers on.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(upgradable, settings);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    static void dispatch(AppUpgradable upgradable, AppUpgradeSettings settings) {
        int installed = sContext == null ? 0 : PackageUtils.getVersionCode(sContext);
        // Example: with installed code 120, an answer saying newer with latest code 121 is
        // offered. Latest code 120, a false hasNewerVersion or a null answer all count as up to
        // date.
        boolean newer = upgradable != null && upgradable.hasNewerVersion() && upgradable.getLatestVersionCode() > installed;
        if (!newer) {
            if (settings.displayer != null) {
                settings.displayer.bind(settings);
                settings.displayer.onLatestVersion();
            }
            return;
        }
        VersionBean bean = VersionBean.from(upgradable);
        // The manual-info callback hears of every newer version, before and regardless of the
        // dialog setting.
        if (settings.manualUpgradeInfoCallback != null) {
            settings.manualUpgradeInfoCallback.onManualUpgradeInfo(bean);
        }
        // With the dialog off and no download listener, a newer version is found but nothing
        // further is started.
        if (!settings.showApkUpgradeDialog) {
            if (settings.downloadListener != null) {
                settings.downloadListener.start(bean);
            }
        } else if (settings.displayer != null) {
            settings.displayer.bind(settings);
            // The AutoUpdateSettings passed on carry this check's download listener and
            // install-after-download flag.
            settings.displayer.showNewVersionDetected(new AutoUpdateSettings(settings.downloadListener, settings.installApkAfterDownload), bean);
        }
    }
}
