// Stand-in for the maker's modular router: keeps a module's sub-routers by the first path segment they serve.
package com.manbang.biz.router.habit;

import java.util.LinkedHashMap;
import java.util.Map;

public class MBModularRouter {
    private final Map<String, Object> subRouters = new LinkedHashMap<>();

    /** router is the app's own router type (or a RouterAdapter); kept as it is given. */
    public void addSubRouter(String key, Object router) {
        subRouters.put(key, router);
    }

    public Object getSubRouter(String key) {
        return subRouters.get(key);
    }
}
