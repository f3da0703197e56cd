/*
 * Gives one lazily created list that is built on the first getInstance call and kept in a public
 * static field.
 */
package app.proxy;

public class ScanProxyList extends ProxyList {

    public static ScanProxyList instance = null;

    public static ScanProxyList getInstance() {
        if (null == instance) {
            instance = new ScanProxyList();
        }
        return instance;
    }
}
