/*
 * Runs the plugin update check over HTTP on behalf of the framework. The request is posted through
 * the PluginUpdateApi service interface. The asynchronous result is passed back through the
 * ResponseCallback that the framework supplied.
 */
package app.plugin2;

import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.bean.PluginCheckRequest;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;

import plugin.model.PluginListResponse;
import plugin4.ResponseCallback;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class PluginUpdateChecker extends plugin4.PluginUpdateApi {
    @Override
    public void request(
            PluginCheckRequest request,
            final ResponseCallback<PluginListResponse> callback) {
        ServiceManager.getService(PluginUpdateApi.class)
                .requestUpdate(request)
                .enqueue(this, new Callback<PluginListResponse>() {
                    @Override
                    public void onFailure(Call<PluginListResponse> call, Throwable t) {
                        // A null callback makes both outcomes silent. A failure is mapped to the
                        // fixed CHECK_UPDATE_FAIL code and message, with the cause attached.
                        if (callback != null) {
                            callback.onError(ErrorCode.CHECK_UPDATE_FAIL.errorCode,
                                    ErrorCode.CHECK_UPDATE_FAIL.errorMsg, t);
                        }
                    }

                    @Override
                    public void onResponse(Call<PluginListResponse> call, Response<PluginListResponse> response) {
                        if (callback != null) {
                            // The response body is forwarded without any null check, so the
                            // callback must cope with a null body.
                            callback.onResponse(response.body());
                        }
                    }
                });
    }

    public interface PluginUpdateApi {

        /**
         * The path is relative, so the host comes from the base URL that ServiceManager is
         * configured with.
         */
        @POST("/ymm-appm-app/plugin/update")
        Call<PluginListResponse> requestUpdate(@Body PluginCheckRequest request);

    }
}
