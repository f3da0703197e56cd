/*
 * Describes a proxy endpoint by its proxy type and host.
 */
package proxy2;

import com.solnorix.proxy.common.ProxyType;

/**
 * Proxy接口
 */
public interface ProxyEndpoint {
    ProxyType getType();
    String getHost();
}
