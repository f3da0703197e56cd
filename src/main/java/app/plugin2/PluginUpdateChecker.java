/*
 * Runs the plugin update check over HTTP on behalf of the framework. The request is posted through
 * the PluginUpdateApi service interface. The asynchronous result is passed back through the
 * UpdateCallback that the framework supplied.
 */
package app.plugin2;

import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.bean.PluginCheckRequest;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;

import updatecheck.UpdateCallback;
import updatecheck.UpdateCheckerBase;
import updatemodel.PluginCheckResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class PluginUpdateChecker extends UpdateCheckerBase {
    @Override
    public void checkUpdate(
            PluginCheckRequest request,
            final UpdateCallback<PluginCheckResponse> callback) {
        ServiceManager.getService(PluginUpdateApi.class)
                .requestUpdate(request)
                .enqueue(this, new Callback<PluginCheckResponse>() {
                    @Override
                    public void onFailure(Call<PluginCheckResponse> call, Throwable t) {
                        // A null callback makes both outcomes silent. A failure is mapped to the
                        // fixed CHECK_UPDATE_FAIL code and message, with the cause attached.
                        if (callback != null) {
                            callback.onFailure(ErrorCode.CHECK_UPDATE_FAIL.errorCode,
                                    ErrorCode.CHECK_UPDATE_FAIL.errorMsg, t);
                        }
                    }

                    @Override
                    public void onResponse(Call<PluginCheckResponse> call, Response<PluginCheckResponse> response) {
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
        Call<PluginCheckResponse> requestUpdate(@Body PluginCheckRequest request);

    }
}
