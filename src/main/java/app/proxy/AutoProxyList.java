/*
 * Gives one lazily created list that is built on the first getInstance call and kept in a public
 * static field.
 */
package app.proxy;

public class AutoProxyList extends ProxyList {

    public static AutoProxyList instance = null;

    public static AutoProxyList getInstance() {
        if (null == instance) {
            instance = new AutoProxyList();
        }
        return instance;
    }
}
