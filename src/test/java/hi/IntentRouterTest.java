package hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A screen's launch link opens its page once, through the routes the start registers: the login screen's link
 * (log in, then the page) opens the login screen with the page to jump to; other launch intents are never started again.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {

    @Test
    public void viewLinkOpensItsPageOnceAndOtherIntentsStay() {
        Application app = RuntimeEnvironment.getApplication();
        Uri link = Uri.parse("ymm-crm://view/login?url=" + Uri.encode("https://m.example.com/a"));
        Intent launch = new Intent(Intent.ACTION_VIEW, link);
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(launch, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        Intent opened = Robolectric.buildActivity(LoginActivity.class, launch).create().get().getIntent();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent page = login.getParcelableExtra(LoginActivity.JUMP_INTENT);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getData());
        assertNull(opened.getData());

        IntentRouter.getInstance().route(opened);
        IntentRouter.getInstance().route(new Intent(Intent.ACTION_MAIN));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
