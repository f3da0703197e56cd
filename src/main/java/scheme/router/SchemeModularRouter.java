/*
 * Fluent wrapper over MBModularRouter. Both methods add a sub-router under the given key and
 * return this, so calls can be chained. addSchemeRoute first wraps the SchemeParser in a
 * RouterAdapter.
 */
package scheme.router;

import com.manbang.biz.router.habit.MBModularRouter;
import com.manbang.biz.router.habit.RouterAdapter;
import com.lorvonix.lib.scheme.SchemeParser;
import com.lorvonix.lib.xavier.Router;

public class SchemeModularRouter extends MBModularRouter {

    public SchemeModularRouter addSchemeRoute(String key, final SchemeParser schemeParser) {
        addSubRouter(key, new RouterAdapter(schemeParser));
        return this;
    }

    public SchemeModularRouter addRouter(String key, final Router router) {
        addSubRouter(key, router);
        return this;
    }
}
