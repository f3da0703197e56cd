package loginapi;

import login2.LoginConfig;

/**
 * How one login request is sent: endpoint, timeouts, silence, retry and cache. It goes to the
 * sign-in tasks as their LoginConfig: the endpoint is the API URL, a silent request shows no
 * progress dialog, and the client/domain ids and encryption are the tasks' own defaults
 * (client 0, domain 1, not encrypted).
 */
public interface RequestConfig extends LoginConfig {

    int getConnectTimeout();

    int getReadTimeout();

    String getUrl();

    boolean isSilentRequest();

    boolean isRetryable();

    boolean isCacheAllowed();

    @Override
    default String getApiUrl() {
        return getUrl();
    }

    @Override
    default boolean isShowProgressDialog() {
        return !isSilentRequest();
    }

    @Override
    default int getDomainId() {
        return 1;
    }

    @Override
    default int getClientId() {
        return 0;
    }

    @Override
    default boolean isSecured() {
        return false;
    }

    @Override
    default boolean isEncrypted() {
        return false;
    }
}
