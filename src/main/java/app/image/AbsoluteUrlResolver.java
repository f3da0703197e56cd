/*
 * Resolves a key and business type to an absolute URL by delegating to whatever API service
 * ServiceRegistry currently holds.
 */
package app.image;

import com.solnorix.service.ResGetAbsoluteUrl;

import app.registry.AbsoluteUrlProvider;
import app.registry.ServiceRegistry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AbsoluteUrlResolver {

    /** 单例实例 */
    @NotNull
    public static final AbsoluteUrlResolver instance = new AbsoluteUrlResolver();

    /** 将 key 解析为实际可用 URL，委托给 AbsoluteUrlProvider */
    @Nullable
    public ResGetAbsoluteUrl resolveAbsoluteUrl(@NotNull String key, @NotNull String bizType) {
        AbsoluteUrlProvider apiService = ServiceRegistry.INSTANCE.getApiService();
        // With no service registered, the result is null, so callers must handle null.
        if (apiService == null) {
            return null;
        }
        return apiService.getAbsoluteUrl(key, bizType);
    }
}
