/*
 * Lazily created singleton branch router that picks its sub-router by the request's host.
 */
package scheme.router;

import com.lorvonix.lib.xavier.BranchRouter;
import com.lorvonix.lib.xavier.RouterRequest;

public class HostBranchRouter extends BranchRouter {

    /**
     * Volatile is needed for the double-checked locking below, so other threads never see a partly
     * built instance.
     */
    public static volatile HostBranchRouter instance;
    public static final Object LOCK = new Object();

    public static HostBranchRouter getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new HostBranchRouter();
                }
            }
        }
        return instance;
    }

    @Override
    public String parseKey(RouterRequest routerRequest) {
        // Uses the host as the branch key, or null when the request has no host.
        if (routerRequest.getHost() == null) {
            return null;
        }
        return routerRequest.getHost();
    }
}
