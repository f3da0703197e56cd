package domain;

import app.host.HostProvider;

/**
 * Where request hosts come from: init installs the proxy pool that HostProvider asks before it
 * falls back to its host table.
 */
public class DomainSourceProvider {

    /** A proxy host pool; it is HostProvider's host pool under the names the pools implement. */
    public interface ProxyConfigProvider extends HostProvider.HostPoolSource {

        String getProxyHost();

        boolean isProxyEnabled();

        @Override
        default String getHost() {
            return getProxyHost();
        }

        @Override
        default boolean isAvailable() {
            return isProxyEnabled();
        }
    }

    public static void init(ProxyConfigProvider provider) {
        HostProvider.setHostPool(provider);
    }
}
