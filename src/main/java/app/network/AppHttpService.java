/*
 * Process-wide store of HTTP headers. Fixed headers live in one map, while providers, grouped by
 * namespace, create fresh headers on every getAllHeaders call. A non-empty namespace becomes a
 * hyphen-joined prefix of the header name. getAllHeaders returns the stored map itself when no
 * provider exists, and otherwise a merged copy, so provider output never enters the stored map.
 */
package app.network;

import androidx.annotation.NonNull;

import com.lorvonix.lib.common_service.http.HttpHeader;
import com.lorvonix.lib.common_service.http.HttpHeaderProvider;
import com.lorvonix.lib.common_service.http.HttpService;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppHttpService implements HttpService {

    public static final String TAG = "HttpServiceImpl";

    public Map<String, String> headers;

    public Map<String, List<HttpHeaderProvider>> headerProviders;

    /**
     * Public and not final. getInstance returns whatever this field currently holds.
     */
    public static AppHttpService INSTANCE = new AppHttpService();

    /**
     * Get static instance of AppHttpService.
     *
     * @return static instance of AppHttpService.
     */
    public static AppHttpService getInstance() {
        return INSTANCE;
    }

    public AppHttpService() {
        // ConcurrentHashMap rejects null keys and values, so putting a header whose getValue() is
        // null throws NullPointerException.
        headers = new ConcurrentHashMap<>(8);
        headerProviders = new ConcurrentHashMap<>(8);
    }

    @Override
    public void addHttpHeader(String namespace, HttpHeader httpHeader) {
        if (httpHeader == null) {
            LogUtil.e(TAG, "httpHeader can not be null");
            return;
        }

        // Unlike addHttpHeaderProvider, an empty or null namespace is accepted here and gives an
        // unprefixed name.
        if (httpHeader.getName() == null || httpHeader.getName().equals("")) {
            LogUtil.e(TAG, "header name can not be empty");
            return;
        }

        String name = buildHeaderName(namespace, httpHeader);
        // A duplicate name overwrites the old value; the error log only reports the replacement.
        String previousHeaderValue = headers.put(name, httpHeader.getValue());
        if (previousHeaderValue != null) {
            LogUtil.e(TAG, "header[" + name + "] is already added");
        }
    }

    @Override
    public void addHttpHeaderProvider(String namespace, HttpHeaderProvider headerProvider) {
        if (headerProvider == null) {
            LogUtil.e(TAG, "headerProvider is null");
            return;
        }

        if (namespace == null || namespace.equals("")) {
            LogUtil.e(TAG, "namespace can not be empty");
            return;
        }

        // Providers accumulate in insertion order per namespace. The same provider added twice
        // runs twice.
        List<HttpHeaderProvider> list = headerProviders.get(namespace);
        if (list == null) {
            list = new ArrayList<>();
            headerProviders.put(namespace, list);
        }

        list.add(headerProvider);
    }

    /**
     * Example: namespace "app" with header "Token" gives "app-Token", while a null or empty
     * namespace leaves "Token".
     */
    private String buildHeaderName(String namespace, @NonNull HttpHeader httpHeader) {
        if (namespace == null || "".equals(namespace)) {
            return httpHeader.getName();
        }

        return namespace + "-" + httpHeader.getName();
    }

    public Map<String, String> getAllHeaders() {
        Map<String, String> headerList;

        // With no providers the live stored map is returned, so a caller that modifies it changes
        // the stored headers.
        if (headerProviders.size() == 0) {
            headerList = headers;
        } else {
            // With providers present, the stored headers are copied so that headers created per
            // call are not kept.
            headerList = new ConcurrentHashMap<>(headers);
        }

        //call header providers
        if (headerProviders.size() > 0) {
            // Namespaces are visited in the map's iteration order, which ConcurrentHashMap does
            // not define.
            for (String namespace : headerProviders.keySet()) {
                List<HttpHeaderProvider> list = headerProviders.get(namespace);
                if (list != null && list.size() > 0) {
                    for (HttpHeaderProvider httpHeaderProvider : list) {
                        if (httpHeaderProvider == null) {
                            continue;
                        }
                        HttpHeader httpHeader = httpHeaderProvider.createHeader();
                        if (httpHeader == null) {
                            continue;
                        }

                        if (httpHeader.getName() == null || httpHeader.getName().equals("")) {
                            LogUtil.e(TAG, "header name can not be empty");
                            continue;
                        }

                        String name = buildHeaderName(namespace, httpHeader);
                        // Provider headers override fixed headers with the same name, and a later
                        // provider overrides an earlier one, with an error logged each time.
                        String previousHeaderValue = headerList.put(name, httpHeader.getValue());
                        if (previousHeaderValue != null) {
                            LogUtil.e(TAG, "header[" + name + "] is already added");
                        }
                    }
                }
            }
        }

        return headerList;
    }
}
