package app.devicereport;

import android.text.TextUtils;

import app.schedule.Schedulers2;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.DeviceUtils;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.WifiUtils;
import com.solnorix.utils.app.DeviceUtil;
import com.solnorix.utils.base.StringUtil;

import net.jalvovia.runnable.ExecutableTask;
import net.jalvovia.tracking.Tracker2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DeviceInfoReporter {

    public static final String TAG = "a";
    public static final String DEVICE_INFO_KEY = "device_info";
    public static final String NETWORK_KEY = "network";
    /**
     * Ten seconds: 10 * 1000 = 10000 ms.
     */
    public static final long REPORT_DELAY_MS = 10 * 1000L;

    public static String getTag() {
        return TAG;
    }

    /**
     * Each call schedules one more report, run after REPORT_DELAY_MS on Schedulers2.
     */
    public static void reportDeviceInfo() {
        Schedulers2.getInstance().postDelayed(new ExecutableTask() {

            @Override
            public void execute() {
                // Any Throwable from the device or Wi-Fi lookups is logged and ends this report.
                try {
                    String mac = DeviceUtils.getMac();
                    String ssid = WifiUtils.getSSID();
                    Set<String> scanSSID = WifiUtils.getScanSSID(AppContext.getContext());
                    String[] imei = DeviceUtil.getImei(AppContext.getContext());
                    HashMap<String, Object> map = new HashMap<>();
                    // Empty values are left out, and whitespace is removed from those that are
                    // kept.
                    if (!TextUtils.isEmpty(mac)) {
                        map.put("mac", StringUtil.deleteWhitespace(mac));
                    }
                    if (!TextUtils.isEmpty(ssid)) {
                        map.put("ssid", StringUtil.deleteWhitespace(ssid));
                    }
                    // Scanned SSIDs are numbered from 1 in iteration order (ssid1, ssid2, ...) and
                    // are not whitespace-stripped.
                    int i = 1;
                    Iterator<String> iterator = scanSSID.iterator();
                    while (iterator.hasNext()) {
                        map.put(String.format("ssid%s", i), iterator.next());
                        i++;
                    }
                    // IMEI keys also start at 1, so imei[0] becomes imei1. Empty slots are skipped
                    // but keep their number: ["", "x"] gives only imei2.
                    for (i = 0; imei != null && i < imei.length; i++) {
                        if (!TextUtils.isEmpty(imei[i])) {
                            map.put(String.format("imei%s", i + 1), StringUtil.deleteWhitespace(imei[i]));
                        }
                    }
                    // All collected values go out as one event under device_info and network.
                    Tracker2.getInstance().trackEvent(DEVICE_INFO_KEY, NETWORK_KEY, map);
                } catch (Throwable e) {
                    LogUtil.w(getTag(), e, "imeiReport");
                }
            }

        }, REPORT_DELAY_MS);
    }
}
