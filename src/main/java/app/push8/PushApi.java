/*
 * Declares the device registration POST: the body is serialized from RegisterDeviceBody and the
 * reply is read as RegisterResponse.
 */
package app.push8;

import com.lorvonix.lib.network.core.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushApi {
    @POST("/ymm-notificationPush-web/notificationPush/registerDevice")
    Call<RegisterResponse> registerDevice(@Body RegisterDeviceBody body);

}
