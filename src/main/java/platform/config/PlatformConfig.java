/*
 * Base for platform configs: it shares the resource-type names, the default platform id 1 and the
 * build-mode flag, and resolves resources by name within the app package.
 */
package platform.config;

import android.content.Context;

import com.solnorix.utils.AppContext;

import app.host.HostProvider;

/**
 * 区域配置基类
 */
public abstract class PlatformConfig implements PlatformSettings{

    protected static final String TYPE_STRING = "string";
    protected static final String TYPE_ARRAY = "array";
    protected static final String TYPE_INTEGER = "integer";
    protected static final int DEFAULT_PLATFORM_ID = 1;

    protected static final boolean DEBUG = HostProvider.NON_PRODUCTION;

    public int getResourceId(String name, String type) {
        Context context = AppContext.getContext();
        // Returns 0 when no resource of that name and type exists, and later resource reads reject
        // that id with an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
