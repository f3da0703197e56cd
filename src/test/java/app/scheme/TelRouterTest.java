package app.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.scheme.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scheme routing of phone links as the start sets it up (SchemeInitializer): "tel" links open the dialer. */
@RunWith(RobolectricTestRunner.class)
public class TelRouterTest {

    @Test
    public void phoneLinksOpenTheDialerWithTheNumber() {
        Context context = RuntimeEnvironment.getApplication(); // CrmApplication has registered the app's routers

        Intent direct = Router.route(context, Uri.parse("tel:10086"));
        assertEquals(Intent.ACTION_DIAL, direct.getAction());
        assertEquals("tel:10086", direct.getDataString());

        Intent viaView = Router.route(context, Uri.parse("ymm-crm://view/tel?phone=4000001234"));
        assertEquals(Intent.ACTION_DIAL, viaView.getAction());
        assertEquals("tel:4000001234", viaView.getDataString());

        assertNull(Router.route(context, Uri.parse("ymm-crm://view/tel")));
    }
}
