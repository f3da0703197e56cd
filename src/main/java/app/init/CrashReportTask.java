/*
 * Sets up Bugly crash reporting. It builds a UserStrategy, hooks a crash callback that attaches
 * WebView crash details and logs the crash, turns on native crash monitoring, then initializes
 * CrashReport with that strategy. init is the only public entry and logs before delegating. The
 * strategy must be fully configured before initCrashReport, which receives it.
 */
package app.init;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportTask {
    public static final String TAG = "CrashHandlerTask";

    private void initCrashReport() {
        Ymmlog.F("YmmLog-Application", "init bugly");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ContextUtil.get());
        // Upload is enabled only when running in the main process; other processes pass false.
        strategy.setUploadProcess(ContextUtil.isMainProcess());
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType,
                                                          String errorType,
                                                          String errorMessage,
                                                          String errorStack) {
                // Entries in the returned map are attached to the crash report, and LinkedHashMap
                // keeps them in insertion order.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                String x5CrashInfo = WebView.getCrashExtraMessage(ContextUtil.get());
                map.put("x5crashInfo", x5CrashInfo);
                Ymmlog.i(TAG, "\n"
                        + "crashType" + crashType + "\n"
                        + "errorType" + errorType + "\n"
                        + "errorStack" + errorStack);
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType,
                                                           String errorType,
                                                           String errorMessage,
                                                           String errorStack) {
                try {
                    // Fixed extra payload encoded as UTF-8; if encoding throws, null is returned
                    // instead.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        strategy.setEnableNativeCrashMonitor(true);
        CrashReport.initCrashReport(ContextUtil.get(), "YOUR_BUGLY_APP_ID", false, strategy);
        // Called after initCrashReport so it applies to the reporter that was just set up.
        CrashReport.setIsDevelopmentDevice(ContextUtil.get(), false);
    }

    public void init() {
        Ymmlog.i(TAG, "init");
        initCrashReport();
    }
}
