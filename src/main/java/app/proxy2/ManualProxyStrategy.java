/*
 * MANUAL proxy endpoint that reads ProxyPrefs' manual address, and logs it, on every getHost call,
 * so changes to the stored address take effect on the next call.
 */
package app.proxy2;

import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.LogUtil;

import app.proxy.ProxyPrefs;
import proxy2.ProxyEndpoint;

/**
 * 手动代理策略
 */
public class ManualProxyStrategy implements ProxyEndpoint {

    @Override
    public ProxyType getType() {
        return ProxyType.MANUAL;
    }

    @Override
    public String getHost() {
        String address = ProxyPrefs.getManualProxyAddress();
        LogUtil.d("ManualProxyStrategy", "manual proxy address-->" + address);
        return address;
    }
}
