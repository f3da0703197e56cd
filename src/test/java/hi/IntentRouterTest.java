package hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.scheme.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen's launch link opens its page once; other launch intents are never started again. */
@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {

    @Test
    public void viewLinkOpensItsPageOnceAndOtherIntentsStay() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        Router.register("orders", (ctx, uri) -> new Intent("open.orders"));

        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("ymm-crm://orders?id=7"));
        IntentRouter.getInstance().route(launch);
        assertEquals("open.orders", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(launch.getData());

        IntentRouter.getInstance().route(launch);
        IntentRouter.getInstance().route(new Intent(Intent.ACTION_MAIN));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
