/*
 * Serves as the plugin framework's update-check entry, set by PluginManagerInitializer. It sends
 * the check request as a POST body to the plugin update endpoint through the network library's
 * service proxy. The call is queued asynchronously, and its outcome is turned into calls on the
 * framework's ResponseCallback.
 */
package pluginhost;

import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.bean.PluginCheckRequest;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;

import plugin.model.PluginListResponse;
import plugin4.PluginUpdateApi;
import plugin4.ResponseCallback;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class PluginUpdateChecker extends PluginUpdateApi {
    public interface UpdateApi {
        @POST("/ymm-appm-app/plugin/update")
        Call<PluginListResponse> checkPluginUpdate(@Body PluginCheckRequest model);
    }

    @Override
    public void checkUpdate(PluginCheckRequest request, ResponseCallback<PluginListResponse> callback) {
        // Builds the API proxy from the UpdateApi interface and queues the call without blocking
        // the caller.
        ServiceManager.getService(UpdateApi.class)
                .checkPluginUpdate(request)
                .enqueue(this, new Callback<PluginListResponse>() {
                    @Override
                    public void onFailure(Call<PluginListResponse> call, Throwable t) {
                        // With a null callback, both failure and success are silently dropped.
                        if (callback != null) {
                            // Every transport failure is reported with the fixed CHECK_UPDATE_FAIL
                            // code and message, with the original throwable attached.
                            ErrorCode code = ErrorCode.CHECK_UPDATE_FAIL;
                            callback.onError(
                                    code.errorCode,
                                    code.errorMsg,
                                    t);
                        }
                    }

                    @Override
                    public void onResponse(Call<PluginListResponse> call, Response<PluginListResponse> response) {
                        if (callback != null) {
                            // The response body is passed on as it is; the body is not checked
                            // here.
                            callback.onResponse(response.body());
                        }
                    }
                });
    }
}
