/*
 * Both tests give AppContext the Robolectric application before any singleton is used. They then
 * write through one API and read through another. Config maps go in through ConfigCache and come
 * out through RemoteConfig. Domain maps go into DomainConfigManager and come out key by key.
 */
package remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solnorix.utils.AppContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.onlineconfig.ConfigCache;
import db.DomainConfigManager;

/** Online config as the proxy switches read it, and the developer screen's domain overrides. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void betaValueWinsOverMainThenDefault() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // With only a main map saved, the lookup returns its value. The beta map saved next for
        // the same key then wins. A key in neither map gets the caller's default, here "d".
        ConfigCache.saveMainConfig(1, Collections.singletonMap("enable_proxy", "false"));
        assertEquals("false", RemoteConfig.getInstance().getValue("enable_proxy"));
        ConfigCache.saveBetaConfig(2, Collections.singletonMap("enable_proxy", "true"));
        assertEquals("true", RemoteConfig.getInstance().getValue("enable_proxy"));
        assertEquals("d", RemoteConfig.getInstance().getString("other", "d"));
    }

    @Test
    public void domainOverridesAreReplacedAsAWhole() {
        AppContext.init(RuntimeEnvironment.getApplication());
        DomainConfigManager domains = DomainConfigManager.getInstance();
        Map<String, String> first = new HashMap<>();
        first.put("HOST", "h.local");
        first.put("SSO", "s.local");
        domains.setNewDomains(first);
        // The second call's map replaces the first as a whole. HOST, which only the first map had,
        // reads back as null instead of being kept by a merge.
        domains.setNewDomains(Collections.singletonMap("SSO", "s2.local"));
        assertNull(domains.getDomain("HOST"));
        assertEquals("s2.local", domains.getDomain("SSO"));
    }
}
