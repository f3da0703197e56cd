/*
 * Initialises AppConfigManager with and without a stored environment and checks the build type,
 * SSO host and H5 URLs it yields. init(false) gives release and the release static host. After
 * EnvManager.setCurrentEnv picks the beta environment, init(true) takes that environment's hosts.
 * A later init(false) comes back to release.
 */
package config;

import static org.junit.Assert.assertEquals;

import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import common.url.EnvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network environment: the list from res/raw/env plus release; a chosen one is kept and builds the H5 URLs. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {

    @Test
    public void storedEnvironmentBuildsUrlsAndReleaseIsTheFallback() {
        // ContextUtil must hold the application before init reads any environment.
        ContextUtil.set(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        AppConfigManager config = AppConfigManager.getInstance();
        config.init(false);
        assertEquals("release", config.getConfig().buildType);
        // buildUrl takes a path with a leading slash, while build below takes one without; both
        // are joined onto the current environment's static host.
        assertEquals("https://static.portal.example/crm-home/index.html", UrlBuilder.buildUrl("/crm-home/index.html"));

        NetworkEnvironment qa = EnvManager.getInstance().findEnvByBuildType("beta");
        // Three environments in all, matching the list from res/raw/env plus release.
        assertEquals(3, EnvManager.getInstance().getEnvList().size());
        EnvManager.getInstance().setCurrentEnv(qa);
        // init(true) uses the environment stored on EnvManager; the init(false) below ignores it
        // and goes back to release.
        config.init(true);
        assertEquals("https://qa-sso.corp.example", config.getConfig().ssoHost);
        assertEquals("https://qa-static.portal.example/amh-home/index.html#/personal", UrlBuilder.build("amh-home/index.html#/personal"));

        config.init(false);
        assertEquals("release", config.getCurrentEnvironment().buildType);
    }
}
