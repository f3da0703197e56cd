package app.host;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.proxy.ProxyHostPoolManager;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;
import com.solnorix.utils.LogUtil;

import app.onlineconfig.OnlineConfigManager;
import db.DomainConfigManager;

public class HostProvider {

    /**
     * Pluggable supplier of an alternative host. getPoolHost asks isAvailable first and calls
     * getHost only when it is true, returning null otherwise.
     */
    public interface HostPoolSource {
        String getHost();
        boolean isAvailable();
    }

    /**
     * key of a host in the host table
     */
    public static class HostType {
        /**
         * Predefined keys. A lookup returns a value only when the name matches a key in the host
         * table string or a domain-config entry.
         */
        public static final HostType HOST = new HostType("HOST");
        public static final HostType SSO = new HostType("SSO");
        public static final HostType LOC = new HostType("LOC");
        public static final HostType PUSH = new HostType("PUSH");
        public static final HostType QOS = new HostType("QOS");
        public static final HostType PAY_URL = new HostType("PAY_URL");
        public static final HostType VOIP = new HostType("VOIP");
        public static final HostType SMS = new HostType("SMS");
        public static final HostType UC = new HostType("UC");
        public static final HostType DCS = new HostType("DCS");
        public static final HostType COUPON = new HostType("COUPON");
        public static final HostType UOMS_MNG = new HostType("UOMS_MNG");
        public static final HostType OPC = new HostType("OPC");
        public static final HostType UL_LOG = new HostType("UL_LOG");
        public static final HostType LPS = new HostType("LPS");
        public static final HostType APP_STORE = new HostType("APP_STORE");
        public static final HostType MS = new HostType("MS");
        public static final HostType FIS = new HostType("FIS");
        public static final HostType MALLS_API = new HostType("MALLS_API");
        public static final HostType AMS = new HostType("AMS");
        public static final HostType TRAFFIC_RECORD = new HostType("TRAFFIC_RECORD");
        public static final HostType ACTIVITY = new HostType("ACTIVITY");
        public static final HostType ADV = new HostType("ADV");

        public final String name;

        /**
         * @param name
         *     name of host type
         */
        public HostType(String name) {
            this.name = name;
        }

        /**
         * Compares by name alone, so new HostType("SSO") equals HostType.SSO. TextUtils.equals
         * also treats two null names as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof HostType == false) {
                return false;
            }
            return TextUtils.equals(((HostType) o).name, this.name);
        }

        @Override
        public int hashCode() {
            return TextUtils.isEmpty(this.name) ? 0 : this.name.hashCode();
        }
    }

    public static final String LOG_TAG = "HostProvider";

    @Deprecated
    public static final String USE_HTTPS_TOGGLE_KEY = "toggle_use_https";
    public static final String DEV_HOSTS_KEY = "dev_hosts";
    public static final String TEST_HOSTS_KEY = "test_hosts";
    public static final String PRO_HOSTS_KEY = "pro_hosts";

    /**
     * Evaluated once at class load. DEV and TEST both make it true.
     */
    public static final boolean NON_PRODUCTION =
            AppEnvironment.getEnvironment() != AppEnvironment.Environment.PRODUCTION;

    /**
     * Built in the static block and never reassigned. Its map can still gain entries through
     * parseHosts.
     */
    public static final HostTable hosts;

    /**
     * Null until setHostPool or the first getPoolHost call installs one. Shared by every caller of
     * getPoolHost.
     */
    public static HostPoolSource hostPool;

    static {
        // Runs when HostProvider is first used, so AppContext must already hold a Context then. A
        // failure here surfaces as ExceptionInInitializerError.
        Context context = AppContext.getContext();
        String hostName;
        switch (AppEnvironment.getEnvironment()) {
            case DEV:
                hostName = DEV_HOSTS_KEY;
                break;
            case TEST:
                hostName = TEST_HOSTS_KEY;
                break;
            // Any environment other than DEV and TEST, including PRODUCTION, reads the pro_hosts
            // resource.
            case PRODUCTION:
            default:
                hostName = PRO_HOSTS_KEY;
        }

        hosts = loadHostTable(context, hostName);
    }

    /**
     * always returns false, since the https toggle is off
     */
    @Deprecated
    public static boolean shouldUseHttps(HostType hostType) {
        boolean res = isHttpsToggleOn() && !HostType.APP_STORE.equals(hostType);
        LogUtil.d(LOG_TAG,
                String.format("HostType[%s] in use of https is %s", hostType == null ? "NULL" : hostType.name, res));
        return res;
    }

    /**
     * Looks up the string resource named envHosts, e.g. "test_hosts", and parses its name=url
     * pairs. A name with no such resource yields id 0, and getString(0) throws
     * Resources.NotFoundException.
     */
    public static HostTable loadHostTable(Context context, String envHosts) {
        int resId = getHostResId(context, envHosts);
        String value = context.getResources().getString(resId);
        LogUtil.d(LOG_TAG, String.format("init http host %s", value));
        return new HostTable(value);
    }

    /**
     * hostType must be non-null, since its name is read on both the domain-config and the default
     * path. A domain-config value is returned exactly as configured. The result may be null when
     * no source has an entry.
     */
    public static String getHost(HostType hostType) {

        String url = null;

        if (DomainConfigManager.getInstance().isEnabled()) {
            // 优先取域名配置中的地址
            url = DomainConfigManager.getInstance().getDomain(hostType.name);
        }

        if (TextUtils.isEmpty(url)) {
            // 未配置时使用代理池域名或默认域名
            if (shouldUseHttps(hostType)) {
                return getDefaultHost(hostType);
            }
            // With shouldUseHttps false, a pool host wins over the table entry. A null or empty
            // pool answer falls through to getDefaultHost.
            url = getPoolHost();
            url = TextUtils.isEmpty(url) ? getDefaultHost(hostType) : url;
            if (!TextUtils.isEmpty(url)) {
                url = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
            }
        }

        LogUtil.d(LOG_TAG, "getHost " + url);
        return url;
    }

    /**
     * Plain table lookup by the type's name. It is null when the resource string had no entry for
     * the name, and no scheme is added.
     */
    public static String getDefaultHost(HostType hostType) {
        return hosts.getHostUrl(hostType.name);
    }

    /**
     * The host a request of this type is meant for, which requests name in their "fr" header: the
     * configured domain, else the host table's. A pool host that getHost hands out forwards to it.
     */
    public static String getForwardRoute(HostType hostType) {
        // Unlike getHost, this never consults the pool and never prepends a scheme.
        String url = null;
        if (DomainConfigManager.getInstance().isEnabled()) {
            url = DomainConfigManager.getInstance().getDomain(hostType.name);
        }
        return TextUtils.isEmpty(url) ? getDefaultHost(hostType) : url;
    }

    /**
     * Returns 0 for an empty name without touching resources. getIdentifier also returns 0 when no
     * string resource of that name exists in the package.
     */
    public static int getHostResId(Context context, String hostName) {
        if (TextUtils.isEmpty(hostName)) {
            return 0;
        }
        return context.getResources().getIdentifier(hostName, "string", context.getPackageName());
    }

    /**
     * Same instance as the static hosts field, not a copy.
     */
    public static HostTable getDefaultHostTable() {
        return hosts;
    }

    /**
     * Installs ProxyHostPoolManager's instance on first use. After that it returns null whenever
     * the pool reports itself unavailable.
     */
    public static String getPoolHost() {
        if (null == hostPool) {
            setHostPool(ProxyHostPoolManager.getInstance());
        }

        if (hostPool.isAvailable()) {
            return hostPool.getHost();
        }
        return null;
    }

    @Deprecated
    public static boolean isHttpsToggleOn() {
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        // 开关值被读取但不生效，https 始终关闭
        Boolean.parseBoolean(manager.getStringWithDefault(USE_HTTPS_TOGGLE_KEY, "false"));
        boolean toggle = false;
        // Logs on each call. getHost reaches this through shouldUseHttps on every lookup that has
        // no domain-config entry.
        LogUtil.i(LOG_TAG, "Https is " + (toggle ? "enabled" : "disabled"));
        return toggle;
    }

    /**
     * Replaces the pool for all callers. Passing null makes the next getPoolHost fall back to
     * ProxyHostPoolManager again.
     */
    public static void setHostPool(HostPoolSource pool) {
        hostPool = pool;
    }

    /**
     * The argument is not compared with the current pool; hostPool is always reset to null.
     */
    public static void clearHostPool(HostPoolSource pool) {
        hostPool = null;
    }
}
