/*
 * Sends an analytics event when the proxy type is switched. reportSwitch is the entry point. It
 * maps the ProxyType to a mode string with modeName and builds a parameter map holding the
 * platform name plus the app version. Both go into a single AnalyticsTracker.track call under the
 * switch_proxy event name.
 */
package app.proxy2;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.VersionUtils;

import analytics.AnalyticsTracker;
import app.proxy2.ProxyConstants.ProxyModes;
import app.proxy2.ProxyConstants.SwitchEvents;
import app.proxy2.ProxyConstants.SwitchParams;
import com.lorvonix.app_crm.R;

import java.util.HashMap;

public class ProxySwitchReporter {

    public static ProxySwitchReporter instance;

    public ProxySwitchReporter() {

    }

    public static ProxySwitchReporter getInstance() {
        if (instance == null) {
            instance = new ProxySwitchReporter();
        }
        return instance;
    }

    public void reportSwitch(ProxyType type) {
        // The mode string goes in as the event's second argument and the platform map as its
        // parameters. No reason parameter is included in this call.
        AnalyticsTracker.getInstance().track(SwitchEvents.SWITCH_PROXY, modeName(type), buildPlatformParams());
    }

    private String modeName(ProxyType type) {
        // Starts from main, so null or any type other than AUTO, SCAN and MANUAL is reported as
        // main. For example, ProxyType.SCAN gives scan.
        String modeName = ProxyModes.MODE_MAIN;
        if (type == ProxyType.AUTO) {
            modeName = ProxyModes.MODE_AUTO;
        } else if (type == ProxyType.SCAN) {
            modeName = ProxyModes.MODE_SCAN;
        } else if (type == ProxyType.MANUAL) {
            modeName = ProxyModes.MODE_MANUAL;

        }
        return modeName;
    }

    private HashMap<String, Object> buildReasonParams(String reason) {
        HashMap<String, Object> params = new HashMap<>();
        // A null or empty reason is replaced by the placeholder 未知 (unknown), so the reason key
        // always holds text.
        params.put(SwitchParams.REASON_KEY, TextUtils.isEmpty(reason) ? "未知" : reason);
        return params;
    }

    private HashMap<String, Object> buildPlatformParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(SwitchParams.PLATFORM_KEY, getPlatformVersion());

        return params;

    }

    private String getPlatformVersion() {
        Context context = AppContext.getContext();
        // Joins the platform string resource and the current version with no separator. This
        // relies on AppContext.getContext() returning a non-null context.
        return context.getString(R.string.platform) + VersionUtils.getCurrentVersion(context);
    }
}
