// Stand-in for the maker's modular router: a module's sub-routers by the first path segment of the links they serve.
package com.manbang.biz.router.habit;

import com.lorvonix.lib.xavier.BranchRouter;
import com.lorvonix.lib.xavier.RouterRequest;

public class MBModularRouter extends BranchRouter {

    @Override
    public String parseKey(RouterRequest request) {
        return request.getPathSegment(0);
    }
}
