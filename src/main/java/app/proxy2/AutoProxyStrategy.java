/*
 * Proxy endpoint of AUTO type that, once at construction, chooses a random address from the
 * ProxyWhiteList singleton. Each random pick is tested with ConnUtil.addressAvailable, and failed
 * picks are removed until one passes or none remain. getHost returns that stored choice, which may
 * be null, without testing it again.
 */
package app.proxy2;

import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.ConnUtil;
import com.solnorix.utils.LogUtil;

import proxy.ProxyWhiteList;
import proxy2.ProxyEndpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 自动代理策略
 */
public class AutoProxyStrategy implements ProxyEndpoint {

    public static final String TAG = "AutoProxyStrategy";
    public String address;
    public ProxyWhiteList proxyConfig = ProxyWhiteList.getInstance();
    public Random random = new Random();

    public AutoProxyStrategy() {
        // Chosen once, so the address stays fixed for the life of this instance.
        address = chooseAddress();
    }

    @Override
    public ProxyType getType() {
        return ProxyType.AUTO;
    }

    @Override
    public String getHost() {
        LogUtil.d(TAG, "auto proxy address-->" + address);
        return address;
    }

    private String chooseAddress() {
        if (proxyConfig.isEmpty()) {
            return null;
        }

        // Working copy, so removing failed candidates leaves the whitelist's own items untouched.
        List<String> all = new ArrayList<>(proxyConfig.getItems());
        while (!all.isEmpty()) {
            LogUtil.d(TAG, TAG + "-->all proxy:" + all);
            String randomProxyAddress = pickRandom(all);
            LogUtil.d(TAG, TAG + "-->random proxy:" + randomProxyAddress);
            // Only a positive result counts as reachable; zero or a negative value drops the
            // candidate.
            if (ConnUtil.addressAvailable(randomProxyAddress) > 0) {
                return randomProxyAddress;
            } else {
                all.remove(randomProxyAddress);
            }
        }

        return null;
    }

    private String pickRandom(List<String> proxyAddressList) {
        if (proxyAddressList == null || proxyAddressList.isEmpty()) {
            return null;
        }

        // nextInt(size) yields 0 to size-1, so the index lies within the list's bounds.
        int index = random.nextInt(proxyAddressList.size());

        String pickedProxyAddress;
        try {
            pickedProxyAddress = proxyAddressList.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            pickedProxyAddress = proxyAddressList.get(0);
        }

        return pickedProxyAddress;
    }
}
