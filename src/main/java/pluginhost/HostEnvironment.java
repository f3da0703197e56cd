/*
 * Implements PluginInfo so the plugin framework can query host-side values through it. Several
 * getters read the user's selected region each time they are called and return null, or 0 for the
 * size, when no region is set. The user id, channel metadata, loaded plugin package names and the
 * communication services registered for this app's package are each fetched live on every call;
 * nothing is cached.
 */
package pluginhost;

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

import location.LocationCache;
import plugin2.PluginInfo;
import pluginservice.PluginInfo2;
import app.session.UserProfileHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HostEnvironment implements PluginInfo {
    @Override
    public Integer getVersionCode() {
        return Domain.WLQQ.getCode();
    }

    @Override
    public String getPluginName() {
        Region region = LocationCache.getUserSelectedRegion();
        // Returns the selected region's latitude as text, whatever the method name suggests.
        return region == null ? null : String.valueOf(region.getLatitude());
    }

    @Override
    public String getPackageName2() {
        Region region = LocationCache.getUserSelectedRegion();
        // Returns the selected region's longitude as text.
        return region == null ? null : String.valueOf(region.getLongitude());
    }

    @Override
    public String getFilePath() {
        // Returns the build channel, not a file path.
        return ChannelUtil.getChannel();
    }

    @Override
    public long getFileSize() {
        Region region = LocationCache.getUserSelectedRegion();
        // Returns the selected region's id, or 0 when no region is selected.
        return region == null ?  0L : region.getId();
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public Long getUid() {
        long userId = UserProfileHelper.getInstance().getUserId();
        // A non-positive id is treated as "no user" and returned as null.
        return userId > 0 ? userId : null;
    }

    @Override
    public String getSignature() {
        return null;
    }

    @NonNull
    @Override
    public Set<String> getPermissions() {
        return PhantomCore.getInstance().getPluginPackageNames();
    }

    @NonNull
    @Override
    public List<PluginInfo2> getDependencies() {
        // Only services registered under this application's own package name are listed.
        List<IService> services = CommunicationServiceManager.getServices(AppContext.getContext().getPackageName());
        List<PluginInfo2> plugins = new ArrayList<>();
        for (IService item : services) {
            ServiceInfo serviceInfo = item;
            // Each service becomes one entry holding its name and version, in the order the
            // manager returned them.
            PluginInfo2 pluginInfo = new PluginInfo2();
            pluginInfo.pluginName = serviceInfo.getServiceName();
            pluginInfo.pluginVersion = serviceInfo.getServiceVersion();
            plugins.add(pluginInfo);
        }
        return plugins;
    }

    @Override
    public String getChannel() {
        return AppUtil.getAppMetaData(AppContext.getContext(), "APP_STORE_KEY", null);
    }
}
