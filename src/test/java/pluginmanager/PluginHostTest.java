package pluginmanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.plugin3.PluginManager;
import pluginservice.ServiceDescriptor;

/** The host's plugin start (CrmApplication runs PluginManagerInit): the plugin manager is up and plugins reach the host services. */
@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {

    @Test
    public void initRegistersHostServicesForPlugins() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(PluginManager.getInstance().isInitialized());
        assertNotNull(PluginManager.getInstance().getPluginCenter());

        IService host = CommunicationServiceManager.getService(context.getPackageName(), "HostService");
        assertNotNull(host.call("call", "UserService", 1, "{}", null));

        @SuppressWarnings("unchecked")
        List<ServiceDescriptor> offered = (List<ServiceDescriptor>) CommunicationServiceManager
                .getService(context.getPackageName(), "HostServiceProvider").call("getServices");
        List<String> names = new ArrayList<>();
        for (ServiceDescriptor d : offered) {
            names.add(d.serviceName);
        }
        assertTrue(names.toString(), names.contains("HostService") && names.contains("HostServiceProvider"));
    }
}
