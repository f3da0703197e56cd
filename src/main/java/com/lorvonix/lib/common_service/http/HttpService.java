package com.lorvonix.lib.common_service.http;

import java.util.Map;

/** The app-wide set of extra request headers, by namespace ("namespace-name"). */
public interface HttpService {
    void addHttpHeader(String namespace, HttpHeader httpHeader);

    void addHttpHeaderProvider(String namespace, HttpHeaderProvider headerProvider);

    Map<String, String> getAllHeaders();
}
