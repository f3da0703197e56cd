package pluginservice;

/**
 * Name and version of a service that the host offers to plugins.
 */
public class ServiceDescriptor {

    public String serviceName;
    public int serviceVersion;

    @Override
    public String toString() {
        return serviceName + ":" + serviceVersion;
    }
}
