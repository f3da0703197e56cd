package pluginmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.plugin2.PluginUpdateChecker;
import app.plugin3.PluginManager;
import hostservice.HostServiceProvider;
import pluginservice.ServiceDescriptor;

/** The host's plugin start (as PluginManagerInit makes it): the plugin manager comes up and plugins reach the host services. */
@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {

    @Test
    public void initRegistersHostServicesForPlugins() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.init(context);
        HostServiceImpl hostService = new HostServiceImpl();
        hostService.registerService("TrackService", (operation, params, callback) -> "tracked " + operation + " " + params);

        PluginHost.getInstance().init(new PluginManagerConfig.PluginManagerBuilder(context)
                .setUpdateChecker(PluginUpdateChecker.class)
                .setPhantomConfig(new PhantomCore.b().y(true).s(hostService).s(new HostServiceProvider()))
                .build());

        assertTrue(PluginManager.getInstance().isInitialized());
        assertNotNull(PluginManager.getInstance().getPluginCenter());

        IService host = CommunicationServiceManager.getService(context.getPackageName(), "HostService");
        assertEquals("tracked 2 {}", host.call("call", "TrackService", 2, "{}", null));
        assertTrue(((String) host.call("call", "UserService", 1, "{}", null)).contains("UserService"));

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
