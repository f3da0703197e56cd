/*
 * Lazily created shared ProxyList holding the blacklist, with no behaviour of its own.
 */
package proxy;

public class ProxyBlackList extends ProxyList {
    public static ProxyBlackList instance;

    public ProxyBlackList() {
    }

    public static ProxyBlackList getInstance() {
        if (null == instance) {
            instance = new ProxyBlackList();
        }
        return instance;
    }
}
