package com.lorvonix.lib.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.xavier.BranchRouter;
import com.lorvonix.lib.xavier.XRouter;
import com.lorvonix.lib.xavier.XRouterCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App links find their pages: scheme.Router by key, xavier by scheme, host and filters. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void schemeRouterPicksTheParserOfTheLinksKey() {
        Router.setInstance(new Router()); // another test may have left the app's RouterImpl in place
        Router.register("login", (context, uri) -> new Intent("login").putExtra("url", uri.getQueryParameter("url")));
        Router.register("tel", (context, uri) -> new Intent(Intent.ACTION_DIAL, uri));

        Intent login = Router.route(RuntimeEnvironment.getApplication(), Uri.parse("ymm-crm://view/login?url=" + Uri.encode("https://a.example/x")));
        assertEquals("login", login.getAction());
        assertEquals("https://a.example/x", login.getStringExtra("url"));
        assertEquals(Intent.ACTION_DIAL, Router.route(RuntimeEnvironment.getApplication(), Uri.parse("tel:10086")).getAction());
        assertNull(Router.route(RuntimeEnvironment.getApplication(), Uri.parse("ymm-crm://view/unknown")));
    }

    @Test
    public void xavierFollowsRedirectsAndFallsBackToPageNotFound() {
        BranchRouter hosts = new BranchRouter();
        hosts.addFilter((request, response, chain) -> {
            if ("web".equals(request.getHost())) {
                response.setRedirect(request.uri.buildUpon().authority("app").build());
            } else {
                chain.doFilter(request, response);
            }
        });
        hosts.addSubRouter("app", (request, response) -> response.intent = new Intent("app:" + request.getPathSegment(0)));
        XRouter.init(new XRouterCore.Builder().scheme("ymm", hosts)
                .pageNotFound((request, response) -> new Intent("notfound")).build());

        assertEquals("app:page", XRouter.resolve(RuntimeEnvironment.getApplication(), Uri.parse("ymm://web/page")).route().getAction());
        assertEquals("notfound", XRouter.resolve(RuntimeEnvironment.getApplication(), Uri.parse("ymm://nowhere")).route().getAction());
    }
}
