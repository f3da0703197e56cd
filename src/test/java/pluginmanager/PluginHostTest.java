/*
 * Relies on the application's own startup, run by Robolectric, having initialised the plugin
 * manager. The test then reaches host services the way a plugin would, by package and name through
 * CommunicationServiceManager. It calls "HostService" with a request for "UserService" and checks
 * the status and data in the JSON reply. It then asks "HostServiceProvider" for its list of
 * offered services and checks that both names appear.
 */
package pluginmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.plugin3.PluginManager;
import platform.config.PlatformConfigManager;
import pluginservice.ServiceDescriptor;

/** The host's plugin start (CrmApplication runs PluginManagerInit): the plugin manager is up, plugins reach the host services through the host service and learn which it offers. */
@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {

    @Test
    public void initRegistersHostServicesForPlugins() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();

        // No init call is made here, so the manager must already be up when the test starts.
        assertTrue(PluginManager.getInstance().isInitialized());

        IService host = CommunicationServiceManager.getService(context.getPackageName(), "HostService");
        // The arguments are passed as they stand, and the reply comes back as a JSON string that
        // is parsed here.
        JSONObject clientId = new JSONObject((String) host.call("call", "UserService", 13, "{}", null));
        assertEquals(HostService.Response.OK.status, clientId.getInt("status"));
        // The data field is compared as text, so the numeric client id is formatted with
        // String.valueOf.
        assertEquals(String.valueOf(PlatformConfigManager.getInstance().getAppClientId()), clientId.getString("data"));

        @SuppressWarnings("unchecked")
        List<ServiceDescriptor> offered = (List<ServiceDescriptor>) CommunicationServiceManager
                .getService(context.getPackageName(), "HostServiceProvider").call("getServices");
        List<String> names = new ArrayList<>();
        for (ServiceDescriptor d : offered) {
            names.add(d.serviceName);
        }
        // The message argument prints the names found, so a failure shows what was offered.
        assertTrue(names.toString(), names.contains("HostService") && names.contains("HostServiceProvider"));
    }
}
