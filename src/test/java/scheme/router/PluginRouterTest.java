/*
 * Each test registers with ApiManager a plugin controller built as a dynamic proxy. This fixes
 * which packages count as known and which as loaded. route wraps a URI in a request on the
 * Robolectric application, runs PluginRouter and returns the filled response. The tests expect
 * code 211 and the loading screen for a known plugin that is not loaded, and the plugin's own
 * component for a loaded one. They expect 510 for an unknown package or for a loaded plugin linked
 * without className.
 */
package scheme.router;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.lorvonix.lib.commonbusiness.ymmbase.intent.impl.LoadingPluginV2Activity;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IPluginController;
import com.lorvonix.lib.xavier.RouterRequest;
import com.lorvonix.lib.xavier.RouterResponse;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugin routes: a plugin that is not loaded goes through the loading screen, a loaded one straight to its class. */
@RunWith(RobolectricTestRunner.class)
public class PluginRouterTest {

    /**
     * The proxy answers only containsPlugin and hasLoadedPlugin from the two lists. Any other
     * controller method throws UnsupportedOperationException naming it.
     */
    private static void installPlugins(List<String> known, List<String> loaded) {
        ApiManager.registerImpl(IPluginController.class, (IPluginController) Proxy.newProxyInstance(
                IPluginController.class.getClassLoader(), new Class<?>[]{IPluginController.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("containsPlugin")) return known.contains(args[0]);
                    if (method.getName().equals("hasLoadedPlugin")) return loaded.contains(args[0]);
                    throw new UnsupportedOperationException(method.getName());
                }));
    }

    private static RouterResponse route(String uri) {
        RouterResponse response = new RouterResponse();
        new PluginRouter().route(new RouterRequest(RuntimeEnvironment.getApplication(), Uri.parse(uri)), response);
        return response;
    }

    @Test
    public void routesByPluginState() {
        // com.p.a is known but not loaded, com.p.b is known and loaded, and com.p.x used below is
        // neither.
        installPlugins(Arrays.asList("com.p.a", "com.p.b"), Arrays.asList("com.p.b"));

        RouterResponse cold = route("crm://plugin?packageName=com.p.a&className=com.p.a.Main");
        assertEquals(211, cold.code);
        assertEquals(LoadingPluginV2Activity.class.getName(), cold.intent.getComponent().getClassName());

        RouterResponse warm = route("crm://plugin?packageName=com.p.b&className=com.p.b.Main");
        assertEquals("com.p.b/com.p.b.Main", warm.intent.getComponent().flattenToString());

        assertEquals(510, route("crm://plugin?packageName=com.p.x").code);
    }

    @Test
    public void aLoadedPluginLinkWithoutItsClassIsNotRouted() {
        installPlugins(Arrays.asList("com.p.b"), Arrays.asList("com.p.b"));

        // The plugin is loaded, but with no className there is no class to start, so the router
        // answers 510.
        assertEquals(510, route("crm://plugin?packageName=com.p.b").code);
    }
}
