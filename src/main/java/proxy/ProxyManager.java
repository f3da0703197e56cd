/*
 * Picks the proxy strategy behind host lookups and steps it down on failures. It starts on NULL. A
 * retryable failure in onProxyFailure moves NULL to AUTO, and AUTO to the user-configured SCAN or
 * MANUAL strategy. getHost makes the same AUTO-to-configured move when AUTO yields no host. reset
 * returns to NULL and clears proxyError.
 */
package proxy;

import android.text.TextUtils;

import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.network.NetworkUtil;

import app.host.HostProvider;
import app.onlineconfig.OnlineConfigManager;
import app.proxy.ProxyHelper;
import app.proxy.ProxyPrefs;
import app.proxy2.AutoProxyStrategy;
import app.proxy2.ManualProxyStrategy;
import app.proxy2.NullProxyStrategy;
import app.proxy2.ScanProxyStrategy;
import proxy.track.ProxySwitchTracker;
import proxy2.ProxyEndpoint;

public class ProxyManager implements HostProvider.HostPoolSource {
    public ProxyEndpoint proxy;
    public boolean proxyError = false;
    /**
     * Read only by onProxyFailure: when online config sets isEnableProxy to "false", failures
     * never switch the strategy.
     */
    public boolean enableProxy = true;

    public static final String TAG = "ProxyManager";
    public static final String KEY_ENABLE_PROXY = "isEnableProxy";
    /**
     * Built eagerly when the class loads, so online config is read and a NULL strategy installed
     * at that moment.
     */
    public static final ProxyManager INSTANCE = new ProxyManager();


    public ProxyManager() {
        // 可通过在线参数直接关闭代理
        if ("false".equals(OnlineConfigManager.getInstance().getString(KEY_ENABLE_PROXY))) {
            enableProxy = false;
        }
        initProxy();
    }

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    /**
     * 强制使用用户配置过的代理
     */
    private boolean useConfiguredProxy() {
        // The stored type is compared case-insensitively. A null value or any other value, such as
        // "auto", installs NULL and returns false.
        String proxyType = ProxyPrefs.getProxyType();
        if (ProxyType.SCAN.name().equalsIgnoreCase(proxyType)) {
            setProxyType(ProxyType.SCAN);
            return true;
        } else if (ProxyType.MANUAL.name().equalsIgnoreCase(proxyType)) {
            setProxyType(ProxyType.MANUAL);
            return true;
        } else {
            setProxyType(ProxyType.NULL);
            return false;
        }
    }

    private boolean isProxyFailure(Exception e) {
        return ProxyHelper.isRetryableException(e);
    }

    private void setProxyType(ProxyType type) {
        // Each call builds a new strategy object, even when the type is already current.
        if (type == ProxyType.AUTO) {
            proxy = new AutoProxyStrategy();
        } else if (type == ProxyType.SCAN) {
            proxy = new ScanProxyStrategy();
        } else if (type == ProxyType.MANUAL) {
            proxy = new ManualProxyStrategy();
        } else {
            proxy = new NullProxyStrategy();
        }

        // Switches to AUTO, SCAN or MANUAL are reported, including repeats, but switches to NULL
        // are not.
        if (type != ProxyType.NULL) {
            ProxySwitchTracker.getInstance().reportSwitch(type);
        }
    }

    private void setProxyError(boolean proxyError) {
        this.proxyError = proxyError;
    }

    /**
     * implementation for {@link app.host.HostProvider.HostPoolSource}
     */
    @Override
    public String getHost() {
        String host = proxy.getHost();
        LogUtil.d(TAG, "getProxyHost-->" + host);

        // 当使用自动代理不可用时，会重新选择代理
        if (TextUtils.isEmpty(host) && proxy.getType() == ProxyType.AUTO) {
            useConfiguredProxy();
            host = proxy.getHost();
        }
        return host;
    }

    @Override
    public boolean isAvailable() {
        return proxyError;
    }

    /**
     * 重置代理状态
     */
    public void reset() {
        initProxy();
        proxyError = false;
    }

    public void saveProxyConfig(String whitelistUrl, String blacklistUrl) {
        ProxyHelper.downloadProxyFiles(whitelistUrl, blacklistUrl);
    }

    public ProxyEndpoint getProxy() {
        return proxy;
    }

    /**
     * 处理代理请求失败，用于降级
     *
     * @return true 表示可以重试，false 表示不可重试
     */
    public boolean onProxyFailure(Exception e) {
        // On NULL, a retryable failure installs AUTO and returns true. On AUTO, it installs SCAN
        // or MANUAL and returns true, or installs NULL and returns false if neither is configured.
        // On SCAN or MANUAL, it returns false and keeps the strategy. Non-retryable errors return
        // false without setting proxyError.
        boolean canRetry = false;
        if (isProxyFailure(e) && enableProxy) {
            setProxyError(true);

            ProxyType type = proxy.getType();
            if (type == ProxyType.NULL) {
                setProxyType(ProxyType.AUTO);
                canRetry = true;
            } else if (type == ProxyType.AUTO) {
                canRetry = useConfiguredProxy();
            }
        }
        return canRetry;
    }

    /**
     * 判断当前是否可以使用代理
     */
    public boolean canUseProxy() {
        // True only when the network is connected and the probe is reachable.
        return NetworkUtil.isConnected(AppContext.getContext()) && ProxyHelper.isProbeReachable();
    }

    public void initProxy() {
        setProxyType(ProxyType.NULL);
    }
}
