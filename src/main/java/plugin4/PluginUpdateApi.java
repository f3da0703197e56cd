/*
 * Abstract request mapping a plugin check request to a plugin list response; subclasses implement
 * request() and the path is fixed.
 */
package plugin4;

import com.solnorix.plugin.sdk.bean.PluginCheckRequest;

import plugin.model.PluginListResponse;

/**
 * 插件更新
 *
 */
public abstract class PluginUpdateApi implements ApiRequest<PluginCheckRequest, PluginListResponse> {
    @Override public String getPath() {
        return "/ymm-appm-app/plugin/update";
    }
}
