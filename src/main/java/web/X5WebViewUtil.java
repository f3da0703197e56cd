/*
 * Sets up the X5 web engine and reports which engine is used and how fast it loads, drawing on
 * online config, a preference flag and an event tracker. initX5 either forces the system WebView,
 * when online config says so, or starts X5 setup. It records completion of the core step in the
 * PREF_NAME preferences, which isX5CoreInited later reads. The report methods send events through
 * Tracker2 and catch and print their own exceptions.
 */
package web;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.PreferenceUtil;

import java.util.HashMap;

import app.bugly.CrashReporter;
import app.onlineconfig.OnlineConfigManager;
import net.jalvovia.tracking.Tracker2;

public class X5WebViewUtil {

    public static final String TAG = "j";

    public static final String SWITCH_PARAM_KEY = "switch_webview_param";

    public static final String ONLY_SYS_WEB_VIEW_KEY = "only_sys_web_view";

    public static final String USED_WEB_VIEW_TYPE_KEY = "used_web_view_type_v2.6";

    public static final String X5_SPEND_KEY = "x5_web_view_spend_v2.6";

    public static final String AGENT_EVENT_KEY = "event_web_view_agent_v2.6";

    public static final String AGENT_TYPE_KEY = "agent_type";

    /**
     * These are the bucket labels chosen by spendRange; reportX5Spend uses the chosen label as the
     * event map key.
     */
    public static final String RANGE_UNDER_1S = "<1s";

    public static final String RANGE_1S_TO_5S = "1s<x<5s";

    public static final String RANGE_5S_TO_10S = "5s<x10s";

    public static final String RANGE_10S_TO_20S = "10s<x<20s";

    public static final String RANGE_OVER_20S = ">20s";

    public static final String RANGE_ERROR = "error";

    public static final String X5_VALUE = "x5";

    public static final String OS_VALUE = "os";

    public static final int MILLIS_PER_SECOND = 1000;

    public static final String PREF_NAME = "hcb_x5";

    /**
     * A boolean in the PREF_NAME preferences, written by saveCoreInitFlag and read by
     * isX5CoreInited with a default of false.
     */
    public static final String CORE_INIT_KEY = "x5_core_init";

    public static void setCoreInitFlag(Context context, boolean flag) {
        saveCoreInitFlag(context, flag);
    }

    public static String getTbsVersion() {
        Context context = AppContext.getContext();
        if (context != null) {
            return String.valueOf(QbSdk.getTbsVersion(context));
        }
        // Returns null when no application context is available.
        return null;
    }

    public static void initX5(final Context context) {
        if (context == null) {
            LogUtil.d(TAG, "context is null ");
            return;
        }

        if (isSysWebViewOnly()) {
            // Forcing the system WebView skips X5 initialization and also skips the crash-report
            // data below.
            QbSdk.forceSysWebView();
            return;
        }

        final long startTime = System.currentTimeMillis();
        LogUtil.d(TAG, "init x5 begin %d", startTime);
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                // Saves the fact that the core finished initializing, so isX5CoreInited can read
                // it later.
                setCoreInitFlag(context, true);
                long cost = System.currentTimeMillis() - startTime;
                LogUtil.d(getTag(), "init x5 core finished, cost %d ms", cost);
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                long cost = System.currentTimeMillis() - startTime;
                LogUtil.d(getTag(), "init x5 view finished, cost %s ms, success=%s", cost, isX5);
            }
        });

        // Runs right after the init call is made, without waiting for either callback.
        CrashReporter.putUserData(context, "x5info", WebView.getCrashExtraMessage(context));
    }

    public static boolean isX5CoreInited(Context context) {
        return PreferenceUtil.open(context, PREF_NAME).getBoolean(CORE_INIT_KEY, false);
    }

    public static boolean isSysWebViewOnly() {
        // Boolean.valueOf is true only for the text "true" in any letter case; a missing or
        // different value means false.
        return Boolean.valueOf(OnlineConfigManager.getInstance().getString(ONLY_SYS_WEB_VIEW_KEY));
    }

    public static void saveCoreInitFlag(Context context, boolean flag) {
        PreferenceUtil.open(context, PREF_NAME).putBoolean(CORE_INIT_KEY, flag);
    }

    public static void reportSysWebViewUsed() {
        try {
            Tracker2.getInstance().track(USED_WEB_VIEW_TYPE_KEY, OS_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportUserAgent(String useAgent) {
        //report useragent to bd, check whether use webview as agent
        try {
            if (TextUtils.isEmpty(useAgent)) {
                return;
            }

            LogUtil.d(TAG, useAgent);
            useAgent = useAgent.toLowerCase();

            HashMap<String, Object> maps = new HashMap<>();

            // Matching is done on the lower-cased string, so either marker in any case reports x5;
            // anything else reports os.
            if (useAgent.contains("mqqbrowser") || useAgent.contains("tbs")) {
                maps.put(X5_VALUE, 1);
            } else {
                maps.put(OS_VALUE, 1);
            }

            Tracker2.getInstance().trackEvent(AGENT_EVENT_KEY, AGENT_TYPE_KEY, maps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportX5Spend(long timeMillis, String eventid) {
        // Zero and negative durations are not reported.
        if (timeMillis <= 0) {
            return;
        }

        try {
            timeMillis = Math.abs(timeMillis);
            // Integer division gives whole seconds before the float bucket check: 4999 ms becomes
            // 4, giving "1s<x<5s", and 999 ms becomes 0, giving "<1s". The raw milliseconds are
            // the value recorded.
            String key = spendRange(timeMillis / MILLIS_PER_SECOND);
            HashMap<String, Object> maps = new HashMap<>();
            maps.put(key, timeMillis);
            Tracker2.getInstance().trackEvent(X5_SPEND_KEY, eventid, maps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportX5Used() {
        try {

            Tracker2.getInstance().track(USED_WEB_VIEW_TYPE_KEY, X5_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative input falls in the lowest bucket; only NaN fails every comparison and reaches the
     * error label.
     */
    public static String spendRange(float timeSeconds) {
        if (timeSeconds < 1) {
            return RANGE_UNDER_1S;
        }

        if (timeSeconds >= 1 && timeSeconds < 5) {
            return RANGE_1S_TO_5S;
        }

        if (timeSeconds >= 5 && timeSeconds < 10) {
            return RANGE_5S_TO_10S;
        }

        if (timeSeconds >= 10 && timeSeconds < 20) {
            return RANGE_10S_TO_20S;
        }

        if (timeSeconds >= 20) {
            return RANGE_OVER_20S;
        }

        return RANGE_ERROR;
    }

    public static String getTag() {
        return TAG;
    }
}
