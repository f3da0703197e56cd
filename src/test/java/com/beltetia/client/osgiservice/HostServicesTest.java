package com.beltetia.client.osgiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.solnorix.phantom.communication.CommunicationServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host services that plugins call, found by name as a plugin finds them (the start's PluginManagerInit
 * registers them): the app service sends the user back to the home screen to exit; the configuration service
 * names the login screen that a plugin starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void exitAppGoesBackToTheHomeScreen() throws Throwable {
        CommunicationServiceManager.getService(app.getPackageName(), "AppService").call("exitApp");

        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(AppServiceImpl.ACTION_EXIT_APP, home.getAction());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void configurationNamesALoginScreenThatStarts() throws Throwable {
        String login = (String) CommunicationServiceManager.getService(app.getPackageName(), "com.solnorix.host.ConfigurationService")
                .call("getLoginActivity");

        ResolveInfo screen = app.getPackageManager().resolveActivity(new Intent().setClassName(app, login), 0);
        assertEquals(LoginActivity.class.getName(), screen.activityInfo.name);
    }
}
