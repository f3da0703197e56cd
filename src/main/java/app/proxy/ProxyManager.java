/*
 * Chooses which ProxyResolver supplies the proxy host and escalates that choice when requests fail
 * with proxy errors. It starts with no proxy. switchProxyOnError moves NULL to AUTO, then AUTO to
 * the scan or manual mode saved in NetworkState, and getProxyHost makes the same fallback when the
 * auto resolver has no host. Every switch to a real proxy type is reported. resetProxy returns to
 * no proxy and clears the active flag, and a remote isEnableProxy value of false stops all
 * escalation.
 */
package app.proxy;

import android.text.TextUtils;

import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.network.NetworkUtil;

import proxystate.NetworkState;
import proxystate.ProxyRequirementChecker;
import app.proxy2.ProxySwitchReporter;
import domain.DomainSourceProvider;
import resolver.ProxyResolver;
import resolvers.AutoProxyResolver;
import resolvers.ManualProxyResolver;
import resolvers.NullProxyResolver;
import resolvers.ScanProxyResolver;
import config.RemoteConfig;

public class ProxyManager implements DomainSourceProvider.ProxyConfigProvider {
    public static final String PROXY_SWITCH_KEY = "isEnableProxy";
    public static final String TAG = "ProxyManager";

    public static final ProxyManager INSTANCE = new ProxyManager();

    public ProxyResolver proxyProvider;

    public ProxyManager() {
        String proxySwitch = RemoteConfig.getInstance().getValue(PROXY_SWITCH_KEY);
        // Field initializers run before this body, so proxyEnabled is already true here, and only
        // the exact string false turns it off.
        if ("false".equals(proxySwitch)) {
            proxyEnabled = false;
        }

        // This sets proxyProvider before any getProxyHost or switchProxyOnError call can
        // dereference it.
        resetToNoProxy();
    }

    public boolean proxyActive = false;
    public boolean proxyEnabled = true;

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    private boolean applyProxyFromSetting() {
        String curProxySetting = NetworkState.getProxySetting();

        if (ProxyType.SCAN.name().equalsIgnoreCase(curProxySetting)) {
            setProxyType(ProxyType.SCAN);
            return true;
        } else if (ProxyType.MANUAL.name().equalsIgnoreCase(curProxySetting)) {
            setProxyType(ProxyType.MANUAL);
            return true;
        }

        // Any other setting, including null, falls back to no proxy and returns false.
        setProxyType(ProxyType.NULL);
        return false;
    }

    private boolean isProxyError(Exception exception) {
        return ProxyRequirementChecker.isProxyError(exception);
    }

    private void setProxyType(ProxyType proxyType) {
        if (proxyType == ProxyType.AUTO) {
            proxyProvider = new AutoProxyResolver();
        } else if (proxyType == ProxyType.SCAN) {
            proxyProvider = new ScanProxyResolver();
        } else if (proxyType == ProxyType.MANUAL) {
            proxyProvider = new ManualProxyResolver();
        } else {
            proxyProvider = new NullProxyResolver();
        }

        // A switch to NULL is not reported.
        if (proxyType != ProxyType.NULL) {
            ProxySwitchReporter.getInstance().reportSwitch(proxyType);
        }
    }

    private void setProxyActive(boolean active) {
        proxyActive = active;
    }

    @Override
    public String getProxyHost() {
        String ret = proxyProvider.getHost();

        LogUtil.d(TAG, "getProxyHost-->" + ret);

        // An empty host from the auto resolver triggers the settings fallback, so the returned
        // host may come from a scan, manual or null resolver.
        if (TextUtils.isEmpty(ret) && proxyProvider.getType() == ProxyType.AUTO) {
            applyProxyFromSetting();
            return proxyProvider.getHost();
        } else {
            return ret;
        }
    }

    @Override
    public boolean isProxyActive() {
        return proxyActive;
    }

    public void resetProxy() {
        resetToNoProxy();
        proxyActive = false;
    }

    public void saveProxyAuth(String cert, String token) {
        ProxyRequirementChecker.saveProxyAuth(cert, token);
    }

    public ProxyResolver getProxyProvider() {
        return proxyProvider;
    }

    public boolean switchProxyOnError(Exception exception) {
        if (!isProxyError(exception) || !proxyEnabled) {
            return false;
        }

        // The flag is set even when no switch follows, for example from SCAN or MANUAL, and
        // resetProxy is what clears it again.
        setProxyActive(true);

        ProxyType curProxyType = proxyProvider.getType();

        if (curProxyType == ProxyType.NULL) {
            setProxyType(ProxyType.AUTO);
            return true;
        } else if (curProxyType == ProxyType.AUTO) {
            return applyProxyFromSetting();
        } else {
            return false;
        }
    }

    public boolean isNetworkReady() {
        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            return false;
        }

        // Device connectivity is checked first, and the proxy requirements are consulted only when
        // it is connected.
        return ProxyRequirementChecker.isAvailable();
    }

    public void resetToNoProxy() {
        setProxyType(ProxyType.NULL);
    }
}
