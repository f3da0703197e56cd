/*
 * Posts robot messages to a webhook URL through a service interface obtained from ServiceManager.
 * sendAsync queues sendSync on the network executor. sendSync runs the call and only prints an
 * IOException, so delivery failures never reach callers.
 */
package dingtalk;

import com.lorvonix.app_crm.dingtalk.DingtalkMessage;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.util.thread.ExecutorUtils;

import java.io.IOException;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class DingtalkSender {
    public static final String PRIMARY_URL = "https://oapi.dingtalk.com/robot/send?access_token=YOUR_PRIMARY_ACCESS_TOKEN";
    public static final String SECONDARY_URL = "https://oapi.dingtalk.com/robot/send?access_token=YOUR_SECONDARY_ACCESS_TOKEN";

    public interface DingtalkService {
        @Headers({"Is-Encrypt:0", "With-Auth:0", "Set-Cookie:0"})
        @POST
        Call<BaseResponse> postMessage(@Url String url, @Body DingtalkMessage dingtalkMessage);
    }

    public static void sendAsync(final String url, final DingtalkMessage dingtalkMessage) {
        ExecutorUtils.networkThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                sendSync(url, dingtalkMessage);
            }
        });
    }

    public static void sendSync(String url, DingtalkMessage message) {
        Call<BaseResponse> call = ServiceManager.getService(DingtalkService.class)
                .postMessage(url, message);
        try {
            // The response is ignored. Only IOException is caught here, so other runtime
            // exceptions escape to the calling or executor thread.
            call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
