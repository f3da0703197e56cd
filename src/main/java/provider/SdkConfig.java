/*
 * Holds the providers the SDK reads through one process-wide instance reached via getInstance().
 * initProviders must be called first: the key-data, common-info and default-handler getters fail a
 * not-null precondition until then. Proxy and security getters fall back to built-in defaults when
 * unset. The cache-file and report getters may return null.
 */
package provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.http2.content.SecurityProvider;
import com.solnorix.utils.base.thirdparty.Preconditions;

/**
 * SDK configuration.
 *
 */
public final class SdkConfig {

    /**
     * Fields are public. The getters apply their checks or defaults no matter how a field was set.
     */
    public KeyDataProvider keyDataProvider;
    public CommonInfoProvider commonInfoProvider;
    public DefaultHandlerProvider defaultHandlerProvider;
    public CacheFileProvider cacheFileProvider;
    public ReportProvider reportProvider;
    public ProxyProvider proxyProvider;
    public SecurityProvider securityProvider;

    /**
     * Public, so other instances can be created. Those are separate from the singleton and share
     * nothing with it.
     */
    public SdkConfig() {
        // Do nothing.
    }

    /**
     * Get singleton instance.
     *
     * @return singleton instance of sdk config.
     */
    public static SdkConfig getInstance() {
        // Delegates to the holder class, whose INSTANCE is created when that class is first
        // initialized.
        return SingletonHolder.getInstance();
    }

    @NonNull
    public CommonInfoProvider getCommonInfoProvider() {
        // Throws with this message when initProviders has not been called.
        Preconditions.checkNotNull(commonInfoProvider, "Please register CommonInfoProvider!");
        return commonInfoProvider;
    }

    @NonNull
    public KeyDataProvider getKeyDataProvider() {
        Preconditions.checkNotNull(keyDataProvider, "Please register KeyDataProvider!");
        return keyDataProvider;
    }

    @Nullable
    public CacheFileProvider getCacheFileProvider() {
        return cacheFileProvider;
    }

    @NonNull
    public ProxyProvider getProxyProvider() {
        // Null falls back to DEFAULT_PROVIDER, which asks ProxyHostPoolManager for the host and
        // proxy state.
        return proxyProvider == null
                ? ProxyProvider.DEFAULT_PROVIDER : proxyProvider;
    }

    @Nullable
    public ReportProvider getReportProvider() {
        return reportProvider;
    }

    @NonNull
    public SecurityProvider getSecurityProvider() {
        // Null falls back to SecurityProvider.DEFAULT.
        return securityProvider == null
                ? SecurityProvider.DEFAULT : securityProvider;
    }

    @NonNull
    public DefaultHandlerProvider getDefaultHandlerProvider() {
        Preconditions.checkNotNull(defaultHandlerProvider, "Please register DefaultHandlerProvider!");
        return defaultHandlerProvider;
    }

    /**
     * Set cacheFileProvider.
     *
     * @param cacheFileProvider cacheFileProvider.
     */
    public void setCacheFileProvider(@Nullable CacheFileProvider cacheFileProvider) {
        this.cacheFileProvider = cacheFileProvider;
    }

    /**
     * Init mandatory config params.
     */
    public void initProviders(
            @NonNull KeyDataProvider keyDataProvider,
            @NonNull CommonInfoProvider commonInfoProvider,
            @NonNull DefaultHandlerProvider defaultHandlerProvider) {
        // All three arguments are checked one after another. If a later one is null, the earlier
        // fields are already assigned.
        this.keyDataProvider = Preconditions.checkNotNull(keyDataProvider, "KeyDataProvider must not be null!");
        this.commonInfoProvider =
                Preconditions.checkNotNull(commonInfoProvider, "CommonInfoProvider must not be null!");
        this.defaultHandlerProvider =
                Preconditions.checkNotNull(defaultHandlerProvider, "DefaultHandlerProvider must not be null!");
    }

    /**
     * Set ProxyProvider.
     *
     * @param proxyProvider ProxyProvider.
     */
    public void setProxyProvider(@NonNull ProxyProvider proxyProvider) {
        // Rejects null. Leaving the field unset is the only way to get the default proxy provider.
        this.proxyProvider = Preconditions.checkNotNull(proxyProvider, "ProxyProvider is null");
    }

    /**
     * Set ReportProvider.
     *
     * @param reportProvider reportProvider.
     */
    public void setReportProvider(@Nullable ReportProvider reportProvider) {
        // Accepts null, which clears the report provider.
        this.reportProvider = reportProvider;
    }

    /**
     * Rejects null. An unset field makes the getter return SecurityProvider.DEFAULT.
     */
    public void setSecurityProvider(@NonNull SecurityProvider securityProvider) {
        this.securityProvider = Preconditions.checkNotNull(securityProvider, "SecurityProvider is null");
    }

    /**
     * Holds the single shared instance. The JVM's class-initialization rules create it exactly
     * once.
     */
    public static final class SingletonHolder {

        public static final SdkConfig INSTANCE = new SdkConfig();

        public static SdkConfig getInstance() {
            return INSTANCE;
        }
    }

}
