package com.beltetia.client.osgiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.solnorix.host.ConfigurationService.PluginWalletEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host services that plugins call: the app service sends the user back to the home screen to
 * exit; the configuration service names the login screen and the host's environment.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {

    @Test
    public void exitAppGoesBackToTheHomeScreen() {
        new AppServiceImpl().exitApp();

        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(AppServiceImpl.ACTION_EXIT_APP, home.getAction());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void configurationNamesTheLoginScreenAndTheEnvironment() {
        ConfigurationServiceImpl configuration = new ConfigurationServiceImpl();

        assertEquals(LoginActivity.class.getName(), configuration.getLoginActivity());
        assertFalse(configuration.isShQaEnv());
        // the app_env string names no environment, so the host reads as production
        assertEquals(PluginWalletEnv.PRO, configuration.getHostEnv());
    }
}
