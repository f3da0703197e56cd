/*
 * Supplies host-side facts to the plugin framework through the HostInfoSource interface. These are
 * the domain code, the selected region's coordinates and id, the channel, the installed plugin
 * packages, the signed-in user id, the registered communication services and a manifest key. The
 * region-based answers each read LocationCache again on every call, so they reflect the region
 * selected at that moment. When no region is selected they fall back to null or 0.
 * PluginManagerInit gives an instance of this class to the plugin manager builder.
 */
package app.plugin2;

import androidx.annotation.NonNull;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.communication.ServiceInfo;
import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.ChannelUtil;
import com.solnorix.utils.app.AppUtil;
import com.beltetia.client.domain.Domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import location.LocationCache;
import hostinfo.HostInfoSource;
import app.session.UserProfileHelper;
import pluginservice.ServiceDescriptor;

public class HostInfoProvider implements HostInfoSource {
    @Override
    public Integer getDomainCode() {
        return Domain.WLQQ.getCode();
    }

    @Override
    public String getLatitude() {
        // A null region means nothing is selected yet, and the coordinate is then returned as null
        // rather than as a string.
        Region region = LocationCache.getUserSelectedRegion();
        return region == null ? null : String.valueOf(region.getLatitude());
    }

    @Override
    public String getLongitude() {
        Region region = LocationCache.getUserSelectedRegion();
        return region == null ? null : String.valueOf(region.getLongitude());
    }

    @Override
    public String getDeviceId() {
        // Always null, so no device id is supplied to the framework.
        return null;
    }

    @Override
    public String getChannel() {
        return ChannelUtil.getChannel();
    }

    @Override
    public long getRegionId() {
        // The return type is a primitive long and cannot be null, so 0 is returned when no region
        // is selected.
        Region region = LocationCache.getUserSelectedRegion();
        return region == null ? 0 : region.getId();
    }

    @Override
    @NonNull
    public Set<String> getPluginPackages() {
        return PhantomCore.getInstance().getPluginPackageNames();
    }

    @Override
    public Long getUid() {
        // Ids of zero or below are treated as signed out and reported as null, so callers must
        // handle a null Long.
        long uid = UserProfileHelper.getInstance().getUserId();
        return uid > 0 ? uid : null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    /**
     * 获取service name和version信息
     */
    @NonNull
    @Override
    public List<ServiceDescriptor> getServices() {
        // Only services registered under the host app's own package name are described. Each one
        // becomes a descriptor holding its name and version, in the same order.
        List<IService> services = CommunicationServiceManager.getServices(AppContext.getContext().getPackageName());
        List<ServiceDescriptor> serviceDescriptorList = new ArrayList<>();
        for (ServiceInfo service : services) {
            ServiceDescriptor descriptor = new ServiceDescriptor();
            descriptor.serviceName = service.getServiceName();
            descriptor.serviceVersion = service.getServiceVersion();
            serviceDescriptorList.add(descriptor);
        }
        return serviceDescriptorList;
    }

    @Override
    public String getAppStoreKey() {
        // Reads the manifest meta-data key APP_STORE_KEY, with null as the default when the key is
        // absent.
        return AppUtil.getAppMetaData(AppContext.getContext(), "APP_STORE_KEY", null);
    }
}
