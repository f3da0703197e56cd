/*
 * Resolves a link in a loop against the routing table held in sCore. Each pass routes the current
 * link with the router for its scheme, and a redirect set on the response starts another pass with
 * the new link. When a pass ends without a redirect, or the limit is reached, pageNotFound may
 * supply a fallback Intent.
 */
package com.lorvonix.lib.xavier;

import android.content.Context;
import android.net.Uri;

/**
 * Resolves app links with the table given to init: the router of the link's scheme answers,
 * redirects are followed (at most 5 times), and links nobody answers go to pageNotFound.
 */
public final class XRouter {
    private static final int MAX_REDIRECTS = 5;
    /**
     * Starts as an empty table, so before init every link resolves to 404 with no Intent.
     */
    private static volatile XRouterCore sCore = new XRouterCore.Builder().build();

    private XRouter() {
    }

    public static void init(XRouterCore core) {
        if (core != null) {
            sCore = core;
        }
    }

    public static XResponse resolve(Context context, Uri uri) {
        RouterResponse response = new RouterResponse();
        // Read once into a local variable, so a call to init during resolve cannot mix two tables
        // within one resolution.
        XRouterCore core = sCore;
        Uri current = uri;
        // With i from 0 to 5 there are at most six passes, the original link plus five redirects.
        // A null uri skips the loop, so pageNotFound is not called.
        for (int i = 0; current != null && i <= MAX_REDIRECTS; i++) {
            // Each pass clears the redirect, the code and the intent, so nothing left from the
            // previous pass leaks into this one.
            response.clearRedirect();
            response.code = 404;
            response.intent = null;
            RouterRequest request = new RouterRequest(context, current);
            Router router = current.getScheme() == null ? null : core.schemes.get(current.getScheme());
            if (router != null) {
                router.route(request, response);
            }
            // On the sixth pass a redirect is ignored and the link is treated as final.
            if (response.getRedirect() == null || i == MAX_REDIRECTS) {
                if (response.intent == null && core.pageNotFound != null) {
                    response.intent = core.pageNotFound.onPageNotFound(request, response);
                }
                break;
            }
            current = response.getRedirect();
        }
        return new XResponse(response);
    }
}
