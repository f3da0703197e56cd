// Stand-in for the maker's RouterAdapter: lets a scheme parser stand as a sub-router of an MBModularRouter.
package com.manbang.biz.router.habit;

import com.lorvonix.lib.scheme.SchemeParser;
import com.lorvonix.lib.xavier.Router;
import com.lorvonix.lib.xavier.RouterRequest;
import com.lorvonix.lib.xavier.RouterResponse;

public class RouterAdapter implements Router {
    private final SchemeParser schemeParser;

    public RouterAdapter(SchemeParser schemeParser) {
        this.schemeParser = schemeParser;
    }

    /** The parser's Intent for the link (200), or none (404). */
    @Override
    public void route(RouterRequest request, RouterResponse response) {
        response.intent = schemeParser.parse(request.context, request.uri);
        response.code = response.intent == null ? 404 : 200;
    }
}
