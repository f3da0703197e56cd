/*
 * Reports proxy switches to Tracker2 as switch_proxy events, labelled by proxy source and carrying
 * a platform parameter built from a platform string and the app version.
 */
package proxy.track;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.VersionUtils;

import config.Resources2;
import net.jalvovia.tracking.Tracker2;

import java.util.HashMap;

public class ProxySwitchTracker {


    public static ProxySwitchTracker instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ProxySwitchTracker getInstance() {
        if (null == instance) {
            instance = new ProxySwitchTracker();
        }
        return instance;
    }

    //版本及机型
    private String platformName() {
        // Joins the platform string and the current version with no separator between them.
        Context context = AppContext.getContext();
        StringBuilder buffer = new StringBuilder();
        buffer.append(context.getString(Resources2.StringRes2.platform));
        buffer.append(VersionUtils.getCurrentVersion(context));
        return buffer.toString();
    }


    private HashMap<String, Object> reasonParams(String switchReason) {
        HashMap<String, Object> params = new HashMap<>();
        // A null or empty reason is recorded as "未知", so the reason key always has a text value.
        if (TextUtils.isEmpty(switchReason)) {
            switchReason = "未知";
        }
        params.put(ProxySwitchConstants.SwitchExtra.reason, switchReason);

        return params;
    }

    private HashMap<String, Object> platformParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(ProxySwitchConstants.SwitchExtra.platform, platformName());
        return params;
    }

    //代理类型
    private String sourceName(ProxyType proxyType) {
        // AUTO, SCAN and MANUAL get their own labels; any other type, including null, is labelled
        // main.
        if (proxyType == ProxyType.AUTO) {
            return ProxySwitchConstants.SwitchSource.auto;
        } else if (proxyType == ProxyType.SCAN) {
            return ProxySwitchConstants.SwitchSource.scan;
        } else if (proxyType == ProxyType.MANUAL) {
            return ProxySwitchConstants.SwitchSource.manual;
        }
        return ProxySwitchConstants.SwitchSource.main;
    }

    public void reportSwitch(ProxyType type) {
        // The label comes from sourceName, so ProxyType.SCAN gives "scan".
        Tracker2.getInstance().trackEvent(ProxySwitchConstants.SwitchAction.switchProxy, sourceName(type), platformParams());
    }

}
