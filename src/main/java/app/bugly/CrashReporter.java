/*
 * Wraps the Bugly crash-reporting library in static helpers. Initialization builds a UserStrategy
 * from an optional CrashStrategy and an optional CrashCallback. It then starts the library with
 * the app id and debug flag taken from AppInfo2. The other helpers check isEnabled first and drop
 * their call when reporting is off or not yet initialized, so calling them before init has no
 * effect.
 */
package app.bugly;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.CrashModule;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class CrashReporter {

    /**
     * True only when the library's global switch is on and its crash module has finished
     * initializing.
     */
    public static boolean isEnabled() {
        return Bugly.enable && CrashModule.getInstance().hasInitialized();
    }

    public static void init(Context context, AppInfo2 info, CrashStrategy strategy) {
        initWithCallback(context, info, strategy, null);
    }


    public static void initWithCallback(Context ctx, AppInfo2 info, CrashStrategy strategy, final CrashCallback callback) {
        // Initialization is skipped without any error for a null context, a null info or an empty
        // app id.
        if (ctx == null || info == null || TextUtils.isEmpty(info.getAppId())) {
            return;
        }
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(ctx);
        if (null != strategy) {
            // The channel is set only when non-empty and the delay only when positive, so a delay
            // of 0 or below leaves the library's default. The native monitor flag is copied
            // whenever a strategy is given.
            if (!TextUtils.isEmpty(strategy.getAppChannel())) {
                userStrategy.setAppChannel(strategy.getAppChannel());
            }

            if (strategy.getAppReportDelay() > 0) {
                userStrategy.setAppReportDelay(strategy.getAppReportDelay());
            }

            userStrategy.setEnableNativeCrashMonitor(strategy.isNativeCrashMonitorEnabled());
        }

        if (null != callback) {
            // Both callback methods are synchronized on this wrapper, so concurrent crash handling
            // reaches the CrashCallback one call at a time.
            userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    return callback.getCrashExtraMap(crashType, errorType, errorMessage, errorStack);
                }

                @Override
                public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                    return callback.getCrashExtraBytes(crashType, errorType, errorMessage, errorStack);
                }
            });
        }

        CrashReport.initCrashReport(ctx, info.getAppId(), info.isDebug(), userStrategy);
    }

    /**
     * report an caught exception.
     *
     * @param throwable
     *            the caught exception
     */
    public static void reportException(Throwable throwable) {
        if (throwable == null || !isEnabled()) {
            return;
        }
        CrashReport.postCatchedException(throwable);
    }

    /**
     * put user data to backend server for matching one crash.
     *
     * @param ctx           Context
     * @param key           key
     * @param value         value
     */
    public static void putUserData(Context ctx, String key, String value) {
        // An empty key or an empty value is dropped rather than sent.
        if (ctx == null || !isEnabled() || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        CrashReport.putUserData(ctx, key, value );
    }

    /**
     * set current logged user id
     *
     * @param userId
     *            user id
     */
    public static void setUserId(long userId) {
        if (isEnabled()) {
            // The numeric id is sent as its decimal string, e.g. 42 becomes "42".
            CrashReport.setUserId(String.valueOf(userId));
        }
    }

    /**
     * set current app page scene
     *
     * @param ctx
     *          context
     * @param scene
     *            scene tag defined by user, ignored unless positive.
     */
    public static void setUserSceneTag(Context ctx, int scene) {
        // A null context is ignored too, and so is any call while reporting is disabled.
        if (ctx != null && scene > 0 && isEnabled()) {
            CrashReport.setUserSceneTag(ctx, scene);
        }
    }
}
