/*
 * SCAN proxy endpoint that reads ProxyPrefs' scan address, and logs it, on every getHost call, so
 * changes to the stored address take effect on the next call.
 */
package app.proxy2;

import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.LogUtil;

import app.proxy.ProxyPrefs;
import proxy2.ProxyEndpoint;

/**
 * 扫码代理策略
 */
public class ScanProxyStrategy implements ProxyEndpoint {

    @Override
    public ProxyType getType() {
        return ProxyType.SCAN;
    }

    @Override
    public String getHost() {
        String address = ProxyPrefs.getScanProxyAddress();
        LogUtil.d("ScanProxyStrategy", "scan proxy address-->" + address);
        return address;
    }
}
