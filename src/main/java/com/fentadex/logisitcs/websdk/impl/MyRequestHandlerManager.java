/*
 * Routes bridge requests to handlers through a concurrent map keyed by "group|method". Each
 * handler is stored once for every method it watches, so one handler can sit under many keys, and
 * lookups and removals work on those keys. The constructor registers the FrameworkRequestHandler
 * before any others.
 */
package com.fentadex.logisitcs.websdk.impl;

import android.text.TextUtils;

import com.lorvonix.lib.web.framework.IJsRequestHandler;
import com.lorvonix.lib.web.framework.RequestHandlerManager;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.handlers.FrameworkRequestHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyRequestHandlerManager implements RequestHandlerManager {
    public final Map<String, IJsRequestHandler> handlers = new ConcurrentHashMap<>();

    public MyRequestHandlerManager() {
        addRequestHandler(new FrameworkRequestHandler());
    }

    private String generateMethodIdentifier(String group, String method) {
        // For example, group "invoice" and method "chooseWechatInvoiceTicket" give the key
        // "invoice|chooseWechatInvoiceTicket"; a "|" inside either part could make two different
        // pairs collide.
        return String.format("%s|%s", group, method);
    }

    @Override
    public void addRequestHandler(IJsRequestHandler handler) {
        String group = handler.getWatchGroup();
        // A handler with no group is ignored entirely, while empty method names are skipped one by
        // one.
        if (TextUtils.isEmpty(group)) {
            return;
        }
        for (String method : handler.getWatchMethods()) {
            if (TextUtils.isEmpty(method)) {
                continue;
            }
            String identifier = generateMethodIdentifier(group, method);
            // Both branches put, so the last handler added for a key wins.
            if (handlers.containsKey(identifier)) {
                // 同group，同method：新的handler覆盖原有的handler
                handlers.put(identifier, handler);
            } else {
                // 新的group|method
                handlers.put(identifier, handler);
            }
        }
    }

    @Override
    public IJsRequestHandler queryRequestHandler(JsRequest request) {
        return handlers.get(generateMethodIdentifier(request.getGroup(), request.getMethod()));
    }

    @Override
    public void removeAllRequestHandlers() {
        handlers.clear();
    }

    @Override
    public void removeRequestHandler(IJsRequestHandler handler) {
        // 不知道用了多少个method，只能一个个遍历。
        for (Map.Entry<String, IJsRequestHandler> entry : handlers.entrySet()) {
            IJsRequestHandler existedHandler = entry.getValue();
            // Handlers are matched by identity, not equals, and removing entries during iteration
            // is allowed by ConcurrentHashMap's weakly consistent iterator.
            if (existedHandler == handler) {
                handlers.remove(entry.getKey());
            }
        }
    }
}
