/*
 * Sets up routing once at startup. All three URI schemes share the HostBranchRouter singleton,
 * both in the XRouter core and in XRouterTree. The singleton gets two filters and an "activity"
 * branch. Separately, a modular router for module "app" maps the keys "web", "webview" and
 * "plugincenter".
 */
package scheme.router;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.mb.framework.MBModule;
import com.solnorix.plugin.sdk.plugincenter.ui.PluginCenterActivity;
import com.lorvonix.lib.xavier.BranchRouter;
import com.lorvonix.lib.xavier.RouterRequest;
import com.lorvonix.lib.xavier.RouterResponse;
import com.lorvonix.lib.xavier.XRouter;
import com.lorvonix.lib.xavier.XRouterCore;
import com.lorvonix.lib.xavier.XRouterTree;

import plugin.PluginIntentResolver;

import app.scheme.WebSchemeParser;

public class RouterConfig {

    public static final String TAG = "RTR";

    public static void init() {
        // The pageNotFound handler returns null for every unmatched request.
        XRouter.init(new XRouterCore.Builder()
                .scheme("ymm", HostBranchRouter.getInstance())
                .scheme("wlqq", HostBranchRouter.getInstance())
                .scheme("ymm-crm", HostBranchRouter.getInstance())
                .pageNotFound((request, response) -> null)
                .build());

        XRouterTree.putBranch("ymm://", HostBranchRouter.getInstance());
        XRouterTree.putBranch("wlqq://", HostBranchRouter.getInstance());
        XRouterTree.putBranch("ymm-crm://", HostBranchRouter.getInstance());
        // WebViewFilter is registered before BaseWebFilter.
        HostBranchRouter.getInstance().addFilter(new WebViewFilter());
        HostBranchRouter.getInstance().addFilter(new BaseWebFilter());
        HostBranchRouter.getInstance().addSubRouter("activity", new PhantomPluginBranchRouter());
        // The "webview" route keeps scheme, authority and query but replaces the path with "web",
        // redirecting to the "web" parser. Example: …/webview?u=1 becomes …/web?u=1.
        SchemeModularRouter modularRouter = new SchemeModularRouter()
                .addSchemeRoute("web", new WebSchemeParser())
                .addRouter("webview", (request, response) -> {
                    response.setRedirect(request.uri.buildUpon().path("web").build());
                })
                .addSchemeRoute("plugincenter", PluginCenterActivity::buildIntent);
        MBModule.of("app").router().delegateTo(modularRouter);
    }

    /**
     * Handles the "activity" host. It tries plugin intent resolution first, and otherwise branches
     * on the first path segment.
     */
    public static class PhantomPluginBranchRouter extends BranchRouter {

        public PhantomPluginBranchRouter() {
            super();
            addSubRouter("phantom_plugin", new PluginRouter());
        }

        @Override
        public void next(@NonNull RouterRequest requestData, @NonNull RouterResponse response) {
            // A resolved intent answers with code 200 and skips every sub-router. Only a null
            // intent falls through to the keyed dispatch.
            Intent intent = PluginIntentResolver.resolveIntent(requestData.context, requestData.uri);
            if (intent != null) {
                response.code = 200;
                response.intent = intent;
            } else {
                super.next(requestData, response);
            }
        }

        @Override
        public String parseKey(RouterRequest routerRequest) {
            // The key is the first path segment, so activity/phantom_plugin reaches PluginRouter.
            return routerRequest.getPathSegment(0);
        }
    }

}
