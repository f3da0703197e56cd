package provider;

import com.solnorix.proxy.ProxyHostPoolManager;

/**
 * Provide the proxy host.
 *
 */
public interface ProxyProvider {

    /**
     * Used to get proxy host.
     *
     * @return proxy host.
     */
    String getProxyHost();

    /**
     * Returns {@code true} if use proxy;
     */
    boolean isProxyEnabled();

    ProxyProvider DEFAULT_PROVIDER = new DefaultProxyProvider();

    final class DefaultProxyProvider implements ProxyProvider {
        @Override
        public String getProxyHost() {
            return ProxyHostPoolManager.getInstance().getProxyHost();
        }
        @Override
        public boolean isProxyEnabled() {
            return ProxyHostPoolManager.getInstance().isProxyEnabled();
        }
    }
}
