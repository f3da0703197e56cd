package app.crypto;

import json2.Parser;

public interface ApiRequest<T> {

    void actionIntent(Object... items);

    String getDispatchApi();

    String getHost();

    String getForwardRouteHost();

    String getRemoteServiceAPIUrl();

    boolean isEncrypt();

    Parser<T> getResultParser();

    boolean isSecuredAction();

    /**
     * 是否是无需 Session 的 API
     * @param dispatchApi
     * @return
     */
    boolean isNoSessionApi(String dispatchApi);

    /**
     * 是否使用新的加密方式
     * @param dispatchApi
     * @return
     */
    boolean isNewEncrypt(String dispatchApi);
}
