/*
 * Lazily created shared ProxyList holding the whitelist, with no behaviour of its own.
 */
package proxy;

public class ProxyWhiteList extends ProxyList {
    public static ProxyWhiteList instance;

    public ProxyWhiteList() {
    }

    public static ProxyWhiteList getInstance() {
        if (null == instance) {
            instance = new ProxyWhiteList();
        }
        return instance;
    }
}
