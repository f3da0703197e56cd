package hostservice;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.phantom.library.PhantomCore;

import java.util.ArrayList;
import java.util.List;

import pluginservice.ServiceDescriptor;

/**
 * Tells plugins which services the host offers them: the name and version of each service
 * registered with the plugin framework under the host's package.
 */
@PhantomService(name = "HostServiceProvider", version = 1)
public class HostServiceProvider {

    @RemoteMethod(name = "getServices")
    public List<ServiceDescriptor> getServices() {
        List<ServiceDescriptor> descriptors = new ArrayList<>();
        String hostPackage = PhantomCore.getHostPackageName();
        if (hostPackage == null) {
            return descriptors;
        }
        for (IService service : CommunicationServiceManager.getServices(hostPackage)) {
            ServiceDescriptor descriptor = new ServiceDescriptor();
            descriptor.serviceName = service.getServiceName();
            descriptor.serviceVersion = service.getServiceVersion();
            descriptors.add(descriptor);
        }
        return descriptors;
    }
}
