package routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.xavier.XRouter;
import com.lorvonix.lib.xavier.XRouterCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's scheme router: registered parsers first, then the XRouter table for the rest. */
@RunWith(RobolectricTestRunner.class)
public class RouterImplTest {

    @After
    public void plainRouterAgain() {
        Router.setInstance(new Router());
    }

    @Test
    public void linksWithoutAParserGoOnToXRouter() {
        Context context = RuntimeEnvironment.getApplication();
        XRouter.init(new XRouterCore.Builder()
                .scheme("ymm", (request, response) -> {
                    response.code = 200;
                    response.intent = new Intent("branch:" + request.uri.getHost());
                })
                .build());
        Router.register("parsed", (ctx, uri) -> new Intent("parser"));
        Router.setInstance(new RouterImpl());

        assertEquals("parser", Router.route(context, Uri.parse("ymm://parsed")).getAction());
        assertEquals("branch:orders", Router.route(context, Uri.parse("ymm://orders")).getAction());
        assertNull(Router.route(context, Uri.parse("other://orders")));
    }
}
