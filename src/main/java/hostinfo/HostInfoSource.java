package hostinfo;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Set;

import pluginservice.ServiceDescriptor;

/**
 * What the host tells the plugin framework about itself: domain, selected region, channel, installed
 * plugins, signed-in user, its registered services and its app-store key. Values the host lacks are null.
 */
public interface HostInfoSource {

    Integer getDomainCode();

    String getLatitude();

    String getLongitude();

    String getDeviceId();

    String getChannel();

    long getRegionId();

    @NonNull
    Set<String> getPluginPackages();

    Long getUid();

    String getAppName();

    @NonNull
    List<ServiceDescriptor> getServices();

    String getAppStoreKey();
}
