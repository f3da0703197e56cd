/*
 * Proxy endpoint of type NULL whose getHost returns null.
 */
package app.proxy2;

import com.solnorix.proxy.common.ProxyType;

import proxy2.ProxyEndpoint;

/**
 * 空代理策略
 */
public class NullProxyStrategy implements ProxyEndpoint {

    @Override
    public ProxyType getType() {
        return ProxyType.NULL;
    }

    @Override
    public String getHost() {
        return null;
    }
}
